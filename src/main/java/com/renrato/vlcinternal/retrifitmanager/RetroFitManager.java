/*
 * Retrofit interface whose methods each POST a body and return a PostResponse synchronously, so
 * they must run off the main thread, as AsyncPostTask does.
 */
package com.renrato.vlcinternal.retrifitmanager;

import retrofit.http.Body;
import retrofit.http.POST;

public interface RetroFitManager {

    /**
     * AsyncPostTask does not read this constant; it takes its endpoint from Common.URL.
     */
    String server = "http://backend.example/staging/public/";

   @POST("/register/signin")
   PostResponse signIn(@Body MacInfo macInfo);

    @POST("/set/device/id")
    PostResponse postGCm(@Body MacInfo mac);

    @POST("/api/free/getcategory")
    PostResponse getCategory(@Body AppKey appKey);

    @POST("/get/app/settings")
    PostResponse getSettings(@Body AppKey appKey);

    @POST("/get/all/subscription")
    PostResponse getAllSubscription(@Body MacInfo info);

    @POST("/user/points/add")
    PostResponse addPoints(@Body MacInfo macInfo);
}
