/*
 * Starts ShowVideo with a url extra and inspects the VideoView it sets up. show() first takes a
 * snapshot of the live threads. After the launch it joins each new non-daemon thread for up to ten
 * seconds. It then idles the main looper so that whatever those threads posted gets to run. The
 * private mUri and mHeaders fields are read by reflection because VideoView has no public getter
 * for them.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoTest {

    /** Starts ShowVideo on the url and waits for the thread it starts to end; returns its VideoView. */
    private static VideoView show(String url) throws InterruptedException {
        TestSupport.startServers();
        // The set is copied before the launch so that threads appearing during it can be told
        // apart afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ShowVideo screen = (ShowVideo) TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ShowVideo.class)
                .putExtra("url", url));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Daemon threads are skipped because they may never end, and each join on one would
            // wait the full ten seconds.
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(10000);
            }
        }
        // Runs the work the joined threads posted back to the main thread, such as setting the
        // video URI.
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoView) screen.findViewById(R.id.myVideo);
    }

    @Test
    public void playsTheUrlWithTheKeyAndItsUserAgent() throws Exception {
        VideoView video = show("http://content.example/streams/own1.m3u8?key=");

        // The key is written into the url after key=, and the request carries the User-Agent
        // header RenratoVideo1.
        Uri uri = ReflectionHelpers.getField(video, "mUri");
        assertTrue(uri.toString(), uri.toString().matches("http://content\\.example/streams/own1\\.m3u8\\?key=[0-9a-f]{64}"));
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertEquals("RenratoVideo1", headers.get("User-Agent"));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void playsNothingWhenTheKeysServerRefuses() throws Exception {
        System.setProperty("replacement.data", "src/test/resources/keys-refused.json");
        try {
            // A null mUri shows that setVideoURI was never called when the key was refused.
            assertNull(ReflectionHelpers.getField(show("http://content.example/streams/own1.m3u8?key="), "mUri"));
        } finally {
            System.clearProperty("replacement.data");
        }
    }
}
