/*
 * Groups items into four lists, one for each kind of source. Each list starts empty, so a getter
 * returns an empty list rather than null until a setter replaces it.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    /**
     * Setters store the caller's own list object. Mutating that list later changes what this
     * object returns, and passing null makes later getters return null.
     */
    private ArrayList<Extreme> extreme = new ArrayList<>();
    private ArrayList<WebviewDto> webview = new ArrayList<>();
    private ArrayList<Own> own = new ArrayList<>();
    private ArrayList<Youtube> youtube = new ArrayList<>();

    public ArrayList<Extreme> getExtreme() {
        return extreme;
    }

    public void setExtreme(ArrayList<Extreme> extreme) {
        this.extreme = extreme;
    }

    public ArrayList<WebviewDto> getWebview() {
        return webview;
    }

    public void setWebview(ArrayList<WebviewDto> webview) {
        this.webview = webview;
    }

    public ArrayList<Own> getOwn() {
        return own;
    }

    public void setOwn(ArrayList<Own> own) {
        this.own = own;
    }

    public ArrayList<Youtube> getYoutube() {
        return youtube;
    }

    public void setYoutube(ArrayList<Youtube> youtube) {
        this.youtube = youtube;
    }
}
