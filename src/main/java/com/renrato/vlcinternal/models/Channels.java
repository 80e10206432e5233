/*
 * A read-only channel record holding a name, stream url, image link and own-channel flag. It has
 * getters only, and nothing in this class sets the fields.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

public class Channels implements Serializable {
    private String name;
    private String url;
    private String image_link;
    private boolean is_own_channel;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_link() {
        return image_link;
    }

    public boolean is_own_channel() {
        return is_own_channel;
    }
}
