package com.renrato.vlcinternal.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A read-only category record holding a title, its channel list, the player name and the user
 * agent, with getters only.
 */
public class Youtube implements Serializable {
    private String title;
    /**
     * Starts as an empty list, so getChannel returns an empty list, not null, when nothing else
     * sets it.
     */
    private ArrayList<Channels> channel = new ArrayList<>();
    private String player;
    private String user_agent;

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
}
