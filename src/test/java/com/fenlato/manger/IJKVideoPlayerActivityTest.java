/*
 * Robolectric tests for IJKVideoPlayerActivity, which plays the URL in its "cat" extra. setUp
 * starts the test servers and collects the User-Agent headers sent for STREAM. tearDown clears the
 * process-wide default ResponseCache so that no state carries over into the next test. The tests
 * cover the on-screen controls, stopping and restarting playback with the lifecycle, and the
 * retry/exit dialog shown when a stream fails to open.
 */
package com.fenlato.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilelor.vlc.util.QueryConstants;
import com.renrato.vlcinternal.TestSupport;

import java.net.ResponseCache;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class IJKVideoPlayerActivityTest {

    private static final String STREAM = "http://content.example/streams/own1.m3u8";

    private List<String> agents;

    @Before
    public void setUp() {
        TestSupport.startServers();
        agents = TestSupport.agentsOf(STREAM);
    }

    @After
    public void tearDown() {
        ResponseCache.setDefault(null);
    }

    private static IJKVideoPlayerActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IJKVideoPlayerActivity.class).putExtra("cat", url);
        return (IJKVideoPlayerActivity) TestSupport.start(intent);
    }

    @Test
    public void playsTheStreamWithItsControls() throws Exception {
        IJKVideoPlayerActivity activity = open("rtmp://$OPT:rtmp-raw=" + STREAM);
        View volume = activity.findViewById(R.id.layoutVolume);
        TestSupport.until("the controller shown at the start", () -> volume.getVisibility() == View.VISIBLE);
        assertEquals(List.of(QueryConstants.userAgent), agents);
        assertTrue("an interstitial scheduled by the first info", activity.handler.hasMessages(0));
        IjkVideoView video = activity.findViewById(R.id.video_view);
        // Cross-multiplying tests for a 16:9 shape without integer division rounding: for example,
        // 1280x720 gives 720*640 == 1280*360.
        TestSupport.until("the 640x360 video fitted", () -> video.getMeasuredHeight() * 640 == video.getMeasuredWidth() * 360);

        // One tap of the scale button selects the fill-parent aspect mode and shows its name in
        // the toast label.
        activity.findViewById(R.id.buttonScale).performClick();
        TextView label = activity.findViewById(R.id.mToastTextView);
        assertEquals("Aspect / Fill parent", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());

        ((SeekBar) activity.findViewById(R.id.seekbarVolume)).setProgress(3);
        // The volume bar's progress maps one to one onto the music stream volume.
        assertEquals(3, ((AudioManager) activity.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) activity.findViewById(R.id.seekbarBright)).setProgress(100);
        // The brightness bar writes its progress straight into the system screen-brightness
        // setting, so 100 gives 100.
        assertEquals(100, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // A touch on the video while the controls are showing hides them.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, volume.getVisibility());

        // Back must stop playback and cancel the pending interstitial before the activity
        // finishes.
        activity.onBackPressed();
        assertFalse(video.isPlaying());
        assertFalse("the interstitial cancelled", activity.handler.hasMessages(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsAgainOnReturnFromAnotherApp() {
        ActivityController<IJKVideoPlayerActivity> controller = Robolectric.buildActivity(IJKVideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IJKVideoPlayerActivity.class).putExtra("cat", STREAM)).setup();
        IjkVideoView video = controller.get().findViewById(R.id.video_view);
        TestSupport.until("playing", video::isPlaying);
        // Pausing and then stopping mirrors a switch to another app, and playback must stop at
        // this point.
        controller.pause().stop();
        assertFalse(video.isPlaying());

        // The view is fetched again rather than reusing video, so the check holds whichever view
        // the activity now shows.
        controller.restart().start().resume();
        IjkVideoView again = controller.get().findViewById(R.id.video_view);
        TestSupport.until("playing again", again::isPlaying);
    }

    @Test
    public void aStreamThatCannotBeOpenedOffersRetryOrExit() {
        IJKVideoPlayerActivity activity = open("http://content.example/streams/offline.m3u8");
        TestSupport.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry must build a new dialog, so the wait compares identity with the first dialog
        // instead of checking that any dialog exists.
        TestSupport.until("the error dialog after Retry", () -> ShadowAlertDialog.getLatestAlertDialog() != first);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.until("Exit finishing", activity::isFinishing);
    }
}
