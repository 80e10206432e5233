package com.renrato.vlcinternal.xtremeparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renrato.vlcinternal.xtremeparser.exception.JPlaylistParserException;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.renrato.vlcinternal.xtremeparser.playlist.PlaylistEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoDetectParserTest {
    private static final String M3U = "#EXTM3U\n#EXTINF:-1 tvg-id=\"n\",News One\nrtmp://live.example/news\n\nrtsp://live.example/plain\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void choosesByContentTypeThenExtensionElseThrows() throws Exception {
        List<PlaylistEntry> byType = parse("http://content.example/list", "audio/X-MPEGURL; charset=UTF-8", M3U);
        assertEquals(2, byType.size());
        assertEquals("rtmp://live.example/news", byType.get(0).get("uri"));
        assertEquals("News One", byType.get(0).get("playlist_metadata"));
        assertEquals("rtsp://live.example/plain", byType.get(1).get("uri"));
        assertNull(byType.get(1).get("playlist_metadata"));

        assertEquals(2, parse("http://content.example/list.M3U?user=1", "text/plain", M3U).size());

        for (String url : new String[] {"http://content.example/list.txt", "http://content.example/m3u/list"}) {
            try {
                parse(url, null, M3U);
                fail("parsed " + url);
            } catch (JPlaylistParserException expected) {
            }
        }
    }

    @Test
    public void entryThatIsItselfAPlaylistExpandsInPlace() throws Exception {
        File nested = folder.newFile("nested.m3u");
        Files.write(nested.toPath(), "#EXTINF:-1,Inner\nrtmp://live.example/inner\n".getBytes(StandardCharsets.UTF_8));

        List<PlaylistEntry> entries = parse("http://content.example/outer", "audio/mpegurl",
                "#EXTINF:-1,Outer\n" + nested.toURI() + "\n#EXTINF:-1,Live\nrtmp://live.example/live\n");

        assertEquals(2, entries.size());
        assertEquals("rtmp://live.example/inner", entries.get(0).get("uri"));
        assertEquals("Inner", entries.get(0).get("playlist_metadata"));
        assertEquals("Live", entries.get(1).get("playlist_metadata"));
    }

    private static List<PlaylistEntry> parse(String url, String contentType, String text) throws Exception {
        Playlist playlist = new Playlist();
        new AutoDetectParser().parse(url, contentType, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), playlist);
        return playlist.getPlaylistEntries();
    }
}
