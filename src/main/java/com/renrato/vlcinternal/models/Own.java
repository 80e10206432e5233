package com.renrato.vlcinternal.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A read-only category record for the app's own channels: a title, the channel list, the player
 * name and user agent, and WMS auth url, username and password. It has getters only.
 */
public class Own implements Serializable {
    private String title;
    /**
     * Starts as an empty list, so getChannel returns an empty list, not null, when nothing else
     * sets it.
     */
    private ArrayList<Channels> channel = new ArrayList<>();
    private String player;
    private String user_agent;
    private String wms_auth_url;
    private String wms_auth_username;
    private String wms_auth_password;

    public String getTitle() {
        return title;
    }

    public ArrayList<Channels> getChannel() {
        return channel;
    }

    public String getPlayer() {
        return player;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getWms_auth_url() {
        return wms_auth_url;
    }

    public String getWms_auth_username() {
        return wms_auth_username;
    }

    public String getWms_auth_password() {
        return wms_auth_password;
    }
}
