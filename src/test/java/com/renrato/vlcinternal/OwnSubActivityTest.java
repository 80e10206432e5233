/*
 * Checks how OwnSubActivity plays a tapped channel. tapFirst fills SessionManager with settings
 * and two channels, opens the screen, taps the first grid item and waits until the latest dialog
 * has closed. The tests then read the next activity the screen started. asksTheGivenKeysAddress
 * calls GetAuthValues directly with an address and a callback. The refusal test points
 * replacement.data at keys-refused.json for its duration only.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenvilia.video.VLCVideoPlayerActivity;
import com.google.gson.Gson;
import com.renrato.vlcinternal.models.Channels;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.models.SettingsDto;
import com.renrato.vlcinternal.retrifitmanager.GetAuthValues;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class OwnSubActivityTest {

    /** Opens the screen on two channels with VLC as the app-wide player and taps the first. */
    private static OwnSubActivity tapFirst() {
        TestSupport.startServers();
        // Gson's fromJson parses leniently, which is why unquoted names and single-quoted strings
        // are accepted here.
        SessionManager.getInstance().setSettingsDto(new Gson().fromJson("{player:'VLC'}", SettingsDto.class));
        // The first url ends in an empty key=, which the play test expects to be filled with 64
        // lowercase hex digits. Only the first of the two channels is tapped.
        SessionManager.getInstance().setChannelsArrayList(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{name:'Keyed',url:'http://content.example/streams/own1.m3u8?key='},{name:'Other',url:'x'}]", Channels[].class))));
        OwnSubActivity screen = Robolectric.buildActivity(OwnSubActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recylierView);
        // Waits for two laid-out children, because the grid binds its items only as the looper
        // runs.
        TestSupport.until("the grid", () -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("Keyed", "Other"), TestSupport.texts(grid));
        TestSupport.tap(grid, 0);
        // The wait ends once the latest dialog is no longer showing, which these tests treat as
        // the key request having finished.
        TestSupport.until("the key request", () -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void playsTheTappedChannelWithTheKeyInTheAppWidePlayer() {
        // getNextStartedActivity removes the intent from the queue, so each test builds its own
        // screen through tapFirst.
        Intent play = shadowOf(tapFirst()).getNextStartedActivity();

        assertEquals(VLCVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getDataString(), play.getDataString()
                .matches("http://content\\.example/streams/own1\\.m3u8\\?key=[0-9a-f]{64}"));
    }

    @Test
    public void asksTheGivenKeysAddress() {
        TestSupport.startServers();
        String[] key = new String[1];
        // A one-slot array holds the token because the lambda can capture only effectively final
        // locals.
        new GetAuthValues(Robolectric.setupActivity(Activity.class), token -> key[0] = token,
                "https://app.streams.example/keys/android_key.php?token=").execute();
        TestSupport.until("the key", () -> key[0] != null);
        // Expected form: the fixed text RenratoVideo1 followed by 64 lowercase hex digits.
        assertTrue(key[0], key[0].matches("RenratoVideo1[0-9a-f]{64}"));
    }

    @Test
    public void startsNoPlayerWhenTheKeysServerRefuses() {
        // System properties are JVM-wide, so the finally block clears this one; otherwise later
        // tests in the same run would also see refused keys.
        System.setProperty("replacement.data", "src/test/resources/keys-refused.json");
        try {
            assertNull(shadowOf(tapFirst()).getNextStartedActivity());
        } finally {
            System.clearProperty("replacement.data");
        }
    }
}
