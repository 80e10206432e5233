/*
 * Holds a playlist item as a mutable string map: set replaces any earlier value for the key, and
 * get returns null for a key never set.
 */
package com.renrato.vlcinternal.xtremeparser.playlist;

import java.util.HashMap;
import java.util.Map;

/**
 * One playlist item as values by key, such as "uri" and "playlist_metadata" (its title).
 */
public class PlaylistEntry {
    private final Map<String, String> mValues = new HashMap<>();

    public String get(String key) {
        return mValues.get(key);
    }

    public void set(String key, String value) {
        mValues.put(key, value);
    }
}
