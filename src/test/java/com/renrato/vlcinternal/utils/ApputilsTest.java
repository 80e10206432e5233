/*
 * Exercises Apputils' player choice and its launchers for external players. getplayer is checked
 * by name in several letter cases. Each launcher is called once with nothing installed: the
 * positive button of the AlertDialog it shows is pressed, and the market link is checked. Each is
 * called again after install has registered the package with the shadow package manager. started
 * idles the looper, takes the next started intent and requires ACTION_VIEW. When that intent
 * targets a component or package, it must also carry the stream URL as its data.
 */
package com.renrato.vlcinternal.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class ApputilsTest {
    private static final String URL = "http://content.example/streams/live.ts";

    @Test
    public void getplayerMatchesAnyCaseAndFallsBackToIjk() {
        for (PlayerType type : PlayerType.values()) {
            // Every enum name maps back both lowercased and as declared. Mixed case such as Vlc
            // maps as well, while an unknown name or null gives IJK.
            assertEquals(type, Apputils.getplayer(type.name().toLowerCase()));
            assertEquals(type, Apputils.getplayer(type.name()));
        }
        assertEquals(PlayerType.VLC, Apputils.getplayer("Vlc"));
        assertEquals(PlayerType.IJK, Apputils.getplayer("exo"));
        assertEquals(PlayerType.IJK, Apputils.getplayer((String) null));
    }

    // Each external player starts when installed (MX: free first, then pro), else its store page is offered.
    @Test
    public void externalPlayersStartWhenInstalledElseOfferTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Apputils.startMx(activity, URL);
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", acceptStoreOffer(activity));
        Apputils.XMTVPlayerPlayUri(activity, URL);
        assertEquals("market://details?id=com.xmtvplayer.watch.live.streams", acceptStoreOffer(activity));
        Apputils.startCast(URL, activity);
        assertEquals("market://details?id=app.rayscast.air", acceptStoreOffer(activity));

        // With only the pro package installed, startMx opens it. Once the .ad package is also
        // installed, startMx opens that one, so it wins when both are present.
        install(activity, "com.mxtech.videoplayer.pro");
        Apputils.startMx(activity, URL);
        assertEquals("com.mxtech.videoplayer.pro", started(activity).getComponent().getPackageName());
        install(activity, "com.mxtech.videoplayer.ad");
        Apputils.startMx(activity, URL);
        assertEquals("com.mxtech.videoplayer.ad", started(activity).getComponent().getPackageName());

        install(activity, "com.xmtvplayer.watch.live.streams");
        Apputils.XMTVPlayerPlayUri(activity, URL);
        // This launcher sets a package rather than a component, which is why getPackage is what
        // gets checked.
        assertEquals("com.xmtvplayer.watch.live.streams", started(activity).getPackage());

        install(activity, "app.rayscast.air");
        Apputils.startCast(URL, activity);
        // This launcher first shows its own dialog, and only the click on btn_closeShare starts
        // the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_closeShare).performClick();
        assertEquals("app.rayscast.air", started(activity).getComponent().getPackageName());
    }

    /**
     * Accepts the store offer through the latest AlertDialog's positive button and returns the
     * market link the started intent carries as its data.
     */
    private static String acceptStoreOffer(Activity activity) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return started(activity).getDataString();
    }

    private static Intent started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Store intents have neither a component nor a package, so only intents that open a player
        // must carry URL.
        if (intent.getComponent() != null || intent.getPackage() != null) {
            assertEquals(URL, intent.getDataString());
        }
        return intent;
    }

    private static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // From here on, the package counts as installed for the activity's package manager, for
        // the rest of the test.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
