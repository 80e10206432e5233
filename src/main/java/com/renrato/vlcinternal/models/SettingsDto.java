/*
 * Carries the application settings as plain fields, each with a getter and setter that store or
 * return the value with no checks, defaults or conversion. Fields start as null or false until
 * set. Because the class is Serializable, writing it out also serializes its Share_app and
 * FacebookDto members, so those must be serializable when non-null or writing fails with
 * NotSerializableException.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

public class SettingsDto implements Serializable {

    /**
     * Nine text settings declared on one line; own_category_status among them belongs with the
     * order, alias and status fields further down. Every one of these is a String, so any reading
     * of a value as a number or a yes/no flag happens in the caller, and a malformed value only
     * fails there.
     */
    private String cross_promotion_msg,ads,download_url,user_agents,update_app_message,update_app_url,first_screen_customize,cross_promotion_link,own_category_status;
    /**
     * An instance whose setters were never called reports false here, the same as an explicit
     * false, so a missing setting and a switched-off one cannot be told apart.
     */
    private boolean download_status,update_status;
    private Share_app share_app;
    /**
     * Three fields share the FacebookDto type, so the compiler cannot catch getContact, getShare
     * and getFacebook being swapped. Each stays null until its setter runs.
     */
    private FacebookDto facebook,contact,share;
    /**
     * User name and password are kept as plain strings on the settings object, so they are written
     * out with the rest of it whenever it is serialized.
     */
    private String paktv_username;
    private String paktv_password;
    /**
     * A bare string, separate from the AppKey class that the category and settings requests send
     * as their body.
     */
    private String app_key;
    private String player;
    /**
     * The own, youtube, extreme and webview kinds each get an order, alias and category status
     * string, matching the four lists in Category. The twelve fields are interleaved rather than
     * grouped, so check all of them when adding a kind.
     */
    private String own_alias;
    private String youtube_order;
    private String youtube_alias;
    private String extreme_order;
    private String extreme_alias;
    private String webview_order;
    private String webview_alias;
    private String own_order;
    private String youtube_category_status;
    private String extreme_category_status;
    private String webview_category_status;
    private String download_message;
    private String download_package;





    /**
     * Boolean accessors are named unevenly: this one uses get while isDownload_status uses is, so
     * code that finds accessors by name pattern must allow both forms.
     */
    public boolean getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(boolean update_status) {
        this.update_status = update_status;
    }



    public String getDownload_package() {
        return download_package;
    }

    /**
     * Like every setter here, it assigns directly, so null and empty strings are stored as given.
     */
    public void setDownload_package(String download_package) {
        this.download_package = download_package;
    }

    public String getWebview_category_status() {
        return webview_category_status;
    }

    public void setWebview_category_status(String webview_category_status) {
        this.webview_category_status = webview_category_status;
    }

    public String getDownload_message() {
        return download_message;
    }

    public void setDownload_message(String download_message) {
        this.download_message = download_message;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getPaktv_username() {
        return paktv_username;
    }

    public void setPaktv_username(String paktv_username) {
        this.paktv_username = paktv_username;
    }

    public String getYoutube_category_status() {
        return youtube_category_status;
    }

    public void setYoutube_category_status(String youtube_category_status) {
        this.youtube_category_status = youtube_category_status;
    }


    public String getExtreme_category_status() {
        return extreme_category_status;
    }

    public void setExtreme_category_status(String extreme_category_status) {
        this.extreme_category_status = extreme_category_status;
    }


    /**
     * Returns the stored Share_app itself, so changes made through it show in this settings
     * object.
     */
    public Share_app getShare_app() {
        return share_app;
    }

    public void setShare_app(Share_app share_app) {
        this.share_app = share_app;
    }


    public String getCross_promotion_link() {
        return cross_promotion_link;
    }

    public void setCross_promotion_link(String cross_promotion_link) {
        this.cross_promotion_link = cross_promotion_link;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getYoutube_alias() {
        return youtube_alias;
    }

    public void setYoutube_alias(String youtube_alias) {
        this.youtube_alias = youtube_alias;
    }

    public String getExtreme_alias() {
        return extreme_alias;
    }

    public void setExtreme_alias(String extreme_alias) {
        this.extreme_alias = extreme_alias;
    }



    public String getCross_promotion_msg() {
        return cross_promotion_msg;
    }

    public void setCross_promotion_msg(String cross_promotion_msg) {
        this.cross_promotion_msg = cross_promotion_msg;
    }



    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getUpdate_app_url() {
        return update_app_url;
    }

    public void setUpdate_app_url(String update_app_url) {
        this.update_app_url = update_app_url;
    }


    public String getOwn_alias() {
        return own_alias;
    }

    public void setOwn_alias(String own_alias) {
        this.own_alias = own_alias;
    }
    public String getExtreme_order() {
        return extreme_order;
    }

    public void setExtreme_order(String extreme_order) {
        this.extreme_order = extreme_order;
    }

    public String getYoutube_order() {
        return youtube_order;
    }

    public void setYoutube_order(String youtube_order) {
        this.youtube_order = youtube_order;
    }

    /**
     * One string despite the plural name; splitting it into several values is left to the caller.
     */
    public String getUser_agents() {
        return user_agents;
    }

    public void setUser_agents(String user_agents) {
        this.user_agents = user_agents;
    }


    public String getWebview_alias() {
        return webview_alias;
    }

    public void setWebview_alias(String webview_alias) {
        this.webview_alias = webview_alias;
    }

    public String getOwn_order() {
        return own_order;
    }

    public void setOwn_order(String own_order) {
        this.own_order = own_order;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getPaktv_password() {
        return paktv_password;
    }

    public void setPaktv_password(String paktv_password) {
        this.paktv_password = paktv_password;
    }


    public String getOwn_category_status() {
        return own_category_status;
    }

    public void setOwn_category_status(String own_category_status) {
        this.own_category_status = own_category_status;
    }

    public String getFirst_screen_customize() {
        return first_screen_customize;
    }

    public void setFirst_screen_customize(String first_screen_customize) {
        this.first_screen_customize = first_screen_customize;
    }


    public boolean isDownload_status() {
        return download_status;
    }

    public void setDownload_status(boolean download_status) {
        this.download_status = download_status;
    }

    public String getUpdate_app_message() {
        return update_app_message;
    }

    public void setUpdate_app_message(String update_app_message) {
        this.update_app_message = update_app_message;
    }

    public String getWebview_order() {
        return webview_order;
    }

    public void setWebview_order(String webview_order) {
        this.webview_order = webview_order;
    }

    public FacebookDto getContact() {
        return contact;
    }

    public void setContact(FacebookDto contact) {
        this.contact = contact;
    }

    public FacebookDto getShare() {
        return share;
    }

    public void setShare(FacebookDto share) {
        this.share = share;
    }

    public FacebookDto getFacebook() {
        return facebook;
    }

    public void setFacebook(FacebookDto facebook) {
        this.facebook = facebook;
    }


}
