/*
 * Holds an address, a user name and a password. GetAuthValues and GetEboundAuthValues copy all
 * three in their constructors, so changing this object afterwards does not reach a task that is
 * already built.
 */
package com.renrato.vlcinternal.models;

public class AuthDto {

    private String authUrl;
    private String authUserName;
    private String authUserPass;

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getAuthUserName() {
        return authUserName;
    }

    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
    }

    public String getAuthUserPass() {
        return authUserPass;
    }

    public void setAuthUserPass(String authUserPass) {
        this.authUserPass = authUserPass;
    }
}
