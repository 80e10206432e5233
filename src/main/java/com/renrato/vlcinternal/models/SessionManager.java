/*
 * Process-wide holder for the latest category and settings objects and for the playlist and
 * channel lists. Every caller reaches the same fields through one static instance, created when
 * the class loads.
 */
package com.renrato.vlcinternal.models;

import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;

import java.util.ArrayList;

public class SessionManager {

    private static SessionManager ourInstance = new SessionManager();

    private Category category;
    private SettingsDto settingsDto;
    /**
     * Starts empty and only grows: setPlaylistArrayList appends one playlist per call instead of
     * replacing the list, so adding the same playlist twice keeps both entries.
     */
    private ArrayList<Playlist> playlistArrayList=new ArrayList<>();
    /**
     * Unlike the playlist list, this stays null until setChannelsArrayList runs.
     */
    private ArrayList<Channels> channelsArrayList;


    public static SessionManager getInstance() {
        return ourInstance;
    }

    private SessionManager() {
    }


    public SettingsDto getSettingsDto() {
        return settingsDto;
    }

    public void setSettingsDto(SettingsDto settingsDto) {
        this.settingsDto = settingsDto;
    }

    public ArrayList<Channels> getChannelsArrayList() {
        return channelsArrayList;
    }

    public ArrayList<Playlist> getPlaylistArrayList() {
        return playlistArrayList;
    }

    public void setPlaylistArrayList(Playlist playlist) {
        this.playlistArrayList.add(playlist);
    }

    public void setChannelsArrayList(ArrayList<Channels> channelsArrayList) { this.channelsArrayList = channelsArrayList;
    }

    public static SessionManager getOurInstance() {
        return ourInstance;
    }

    /**
     * Replacing the static instance makes later getInstance calls return the new object.
     * References taken earlier still point at the old one.
     */
    public static void setOurInstance(SessionManager ourInstance) {
        SessionManager.ourInstance = ourInstance;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }



}
