/*
 * Drives VLCVideoPlayerActivity through its static start helper. The intent that the helper
 * launches from a plain activity is captured and used to build the player activity. The test
 * checks that the libVLC MediaPlayer plays, that it sends the expected User-Agent for the stream,
 * and that it is released once the activity pauses and stops. The finally block resets the default
 * ResponseCache even when an assertion fails.
 */
package com.fenvilia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.brilelor.vlc.util.QueryConstants;
import com.renrato.vlcinternal.TestSupport;

import java.net.ResponseCache;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.MediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VLCVideoPlayerActivityTest {

    private static final String STREAM = "http://content.example/streams/own1.m3u8";

    @Test
    public void playsTheUriWithTheUserAgentUntilItLeaves() {
        TestSupport.startServers();
        List<String> agents = TestSupport.agentsOf(STREAM);
        try {
            Activity from = Robolectric.setupActivity(Activity.class);
            VLCVideoPlayerActivity.start(from, Uri.parse(STREAM));
            ActivityController<VLCVideoPlayerActivity> controller = Robolectric.buildActivity(
                    VLCVideoPlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            MediaPlayer player = controller.get().mediaPlayer;
            TestSupport.until("playing", player::isPlaying);
            assertEquals(List.of(QueryConstants.userAgent), agents);
            controller.pause().stop();
            assertTrue(player.isReleased());
        } finally {
            ResponseCache.setDefault(null);
        }
    }
}
