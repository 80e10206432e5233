/*
 * Robolectric tests for YoutubePlayerActivity. openAndCue starts the activity with a video id
 * extra and waits until the player view has cued that id. Each test then checks back navigation,
 * recreation or a failed initialization against that cued state. Handler message 0 marks the
 * scheduled interstitial, which back must cancel before the activity finishes.
 */
package com.belmevo.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;
import com.renrato.vlcinternal.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerActivityTest {

    private YoutubePlayerActivity activity;
    private YouTubePlayerView view;

    /**
     * The activity and view fields are valid only after this runs, and the test waits for the cue
     * rather than assuming it has already happened.
     */
    private void openAndCue() {
        activity = (YoutubePlayerActivity) TestSupport.start(new Intent(RuntimeEnvironment.getApplication(),
                YoutubePlayerActivity.class).putExtra("id", "vid1Opening"));
        view = activity.findViewById(R.id.player);
        TestSupport.until("the video cued", () -> "vid1Opening".equals(view.getCuedVideoId()));
    }

    @Test
    public void cuesTheVideoAndBackCancelsTheInterstitial() {
        openAndCue();
        assertTrue("an interstitial scheduled", activity.handler.hasMessages(0));
        activity.onBackPressed();
        assertFalse(activity.handler.hasMessages(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cuesTheSameVideoWhenRecreated() {
        ActivityController<YoutubePlayerActivity> controller = Robolectric.buildActivity(YoutubePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class).putExtra("id", "vid1Opening")).setup();
        // recreate destroys and rebuilds the activity from the same intent, so the new player view
        // must cue the same id again.
        YouTubePlayerView recreated = controller.recreate().get().findViewById(R.id.player);
        TestSupport.until("the video cued again", () -> "vid1Opening".equals(recreated.getCuedVideoId()));
    }

    @Test
    public void aFailedInitializationIsToldOrRecoveredFrom() {
        openAndCue();
        // A second initialize is expected to fail, which shows a toast and leaves no video cued.
        view.initialize("", activity);
        TestSupport.until("the error toast", () -> ShadowToast.getLatestToast() != null);
        assertNull(view.getCuedVideoId());

        // For this result the activity shows a dialog whose positive button starts an activity for
        // a result; a cancelled result must lead to a new initialization that cues the same id.
        activity.onInitializationFailure(view, YouTubeInitializationResult.SERVICE_MISSING);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult[] store = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign to a local variable.
        TestSupport.until("the store asked for a result", () -> (store[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        shadowOf(activity).receiveResult(store[0].intent, Activity.RESULT_CANCELED, null);
        TestSupport.until("the video cued again", () -> "vid1Opening".equals(view.getCuedVideoId()));
    }
}
