/*
 * Feeds AutoDetectParser text from a byte stream, together with a url and an optional content
 * type, and checks the PlaylistEntry maps it adds to a Playlist. The content type is tried first,
 * then the url's file extension. When neither points to a playlist, a JPlaylistParserException is
 * thrown. The second test needs ReplacementServer, because an entry whose url is itself a playlist
 * is fetched and its entries are put in its place.
 */
package com.renrato.vlcinternal.xtremeparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renrato.vlcinternal.TestSupport;
import com.renrato.vlcinternal.xtremeparser.exception.JPlaylistParserException;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.renrato.vlcinternal.xtremeparser.playlist.PlaylistEntry;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AutoDetectParserTest {
    /**
     * Makes two entries: an rtmp url titled by its EXTINF line, and, after a blank line that adds
     * nothing, an rtsp url with no title.
     */
    private static final String M3U = "#EXTM3U\n#EXTINF:-1 tvg-id=\"n\",News One\nrtmp://live.example/news\n\nrtsp://live.example/plain\n";

    @Test
    public void choosesByContentTypeThenExtensionElseThrows() throws Exception {
        // Matching ignores case and the charset parameter, since X-MPEGURL with a charset is
        // accepted.
        List<PlaylistEntry> byType = parse("http://content.example/list", "audio/X-MPEGURL; charset=UTF-8", M3U);
        assertEquals(2, byType.size());
        assertEquals("rtmp://live.example/news", byType.get(0).get("uri"));
        assertEquals("News One", byType.get(0).get("playlist_metadata"));
        assertEquals("rtsp://live.example/plain", byType.get(1).get("uri"));
        // An entry with no EXTINF line above it has no playlist_metadata.
        assertNull(byType.get(1).get("playlist_metadata"));

        // text/plain decides nothing here, so the extension does: .M3U is matched regardless of
        // case, and the ?user=1 query is ignored.
        assertEquals(2, parse("http://content.example/list.M3U?user=1", "text/plain", M3U).size());

        // Neither a .txt extension nor m3u used only as a folder name counts, and with no content
        // type the parse throws.
        for (String url : new String[] {"http://content.example/list.txt", "http://content.example/m3u/list"}) {
            try {
                parse(url, null, M3U);
                fail("parsed " + url);
            } catch (JPlaylistParserException expected) {
            }
        }
    }

    // The replacement serves the playlist (audio/x-mpegurl) and its HLS streams, which are kept.
    @Test
    public void entryThatIsItselfAPlaylistExpandsInPlace() throws Exception {
        TestSupport.startServers();
        List<PlaylistEntry> entries = parse("http://content.example/outer", "audio/mpegurl",
                "http://content.example/playlists/sports.m3u\n#EXTINF:-1,Live\nrtmp://live.example/live\n");

        List<String> titles = new ArrayList<>();
        for (PlaylistEntry entry : entries) {
            titles.add(entry.get("playlist_metadata"));
        }
        // The four entries of sports.m3u come first and in their own order, including one with no
        // title; the outer list's Live entry follows them.
        assertEquals(Arrays.asList("Sports One", null, "Sports Raw", "Offline", "Live"), titles);
        assertEquals("http://content.example/streams/sports1.m3u8", entries.get(0).get("uri"));
    }

    private static List<PlaylistEntry> parse(String url, String contentType, String text) throws Exception {
        Playlist playlist = new Playlist();
        new AutoDetectParser().parse(url, contentType, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), playlist);
        return playlist.getPlaylistEntries();
    }
}
