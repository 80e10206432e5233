/*
 * Request body holding one key, sent by the category and settings calls.
 */
package com.renrato.vlcinternal.retrifitmanager;

public class AppKey {

    private  String app_key;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }
}
