/*
 * Reads an M3U playlist line by line and holds the latest #EXTINF title until the next uri line.
 * That line becomes a PlaylistEntry, which is passed to parseEntry.
 */
package com.renrato.vlcinternal.xtremeparser;

import com.renrato.vlcinternal.xtremeparser.mime.MediaType;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.renrato.vlcinternal.xtremeparser.playlist.PlaylistEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * M3U playlists: an #EXTINF line's title (after its comma) names the uri on the next line.
 */
public class M3UParser extends AbstractParser {

    /**
     * Both MIME spellings are accepted; AutoDetectParser checks membership in this set.
     */
    private static final Set<MediaType> SUPPORTED_TYPES = new HashSet<>(Arrays.asList(
            MediaType.parse("audio/x-mpegurl"), MediaType.parse("audio/mpegurl")));

    @Override
    public Set<MediaType> getSupportedTypes() {
        return SUPPORTED_TYPES;
    }

    @Override
    public void parse(String url, InputStream stream, Playlist playlist) throws IOException {
        // Always decoded as UTF-8, whatever charset the server declared.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        String title = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                int comma = line.indexOf(',');
                // Example: "#EXTINF:-1,News HD" gives "News HD"; a line with no comma gives a null
                // title.
                title = comma < 0 ? null : line.substring(comma + 1).trim();
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                PlaylistEntry entry = new PlaylistEntry();
                entry.set("uri", line);
                entry.set("playlist_metadata", title);
                // Reset so that a uri without its own #EXTINF gets a null title rather than the
                // previous one.
                title = null;
                parseEntry(entry, playlist);
            }
        }
    }
}
