package com.renrato.vlcinternal.models;

import java.io.Serializable;

/**
 * A read-only item record of title, url, player name and user agent. It has getters only, and
 * being Serializable lets it travel whole in an intent or bundle.
 */
public class Extreme implements Serializable {
    private String title;
    private String url;
    private String player;
    private String user_agent;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayer() {
        return player;
    }

    public String getUser_agent() {
        return user_agent;
    }
}
