/*
 * Shared constants; URL is the base address AsyncPostTask gives its Retrofit adapter.
 */
package com.renrato.vlcinternal.retrifitmanager;

public class Common {
    public static final String URL = "http://backend.example/staging/public/";
    public static final String APP_ID="YOUR_APP_ID";
    public static final String SENDER_ID="YOUR_SENDER_ID";
}
