/*
 * Robolectric tests for the tabs HomeScreen shows for each drawer category: web pages, playlists,
 * live channels and YouTube videos. firstTab clicks a drawer item and waits for the first tab's
 * fragment view. assertPlays checks that the last started activity is IJKVideoPlayerActivity with
 * the expected URL in "cat". The tests also check that link routing and playlist taps set
 * QueryConstants.userAgent for each source, that a playlist that fails to load is reported and not
 * stored in SessionManager, and that recreating HomeScreen keeps the selected category.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belmevo.app.YoutubePlayerActivity;
import com.brilelor.vlc.util.QueryConstants;
import com.fenlato.manger.IJKVideoPlayerActivity;
import com.renrato.vlcinternal.adapter.FragmentAdapter;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class ChannelTabsTest {

    private static final String NEWS = "http://content.example/pages/news.html";

    /** From the start: home, the drawer item, then the first tab's fragment once its view is made. */
    private static Fragment firstTab(HomeScreen home, String drawerItem) {
        TestSupport.click(home.getWindow().getDecorView(), drawerItem);
        // The fragment can exist before its view does, so the wait follows the lookup.
        Fragment tab = ((FragmentAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        TestSupport.until("the tab's view", () -> tab.getView() != null);
        return tab;
    }

    private static void assertPlays(HomeScreen home, String url) {
        // getNextStartedActivity removes the intent it returns, so every call checks a distinct
        // launch.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(IJKVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("cat"));
    }

    @Test
    public void webTabLoadsShowsProgressAndErrorPageAndGoesBack() {
        View tab = firstTab(TestSupport.openHome(), "Web TV").getView();
        WebView web = (WebView) tab.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The web tab loads the news page as soon as it is created.
        assertEquals(NEWS, shadow.getLastLoadedUrl());

        ProgressBar bar = (ProgressBar) tab.findViewById(R.id.progressbar_Horizontal);
        // The chrome client is called directly: below 100 the bar shows the progress, and at 100
        // it is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // A load error replaces the page with local HTML whose text starts with the
        // internet-settings message.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", NEWS);
        assertTrue(shadow.getLastLoadData().data.startsWith("Please check your internet settings."));

        // Two history entries give the back key somewhere to go, so back from the sports page must
        // land on the news page.
        shadow.pushEntryToHistory(NEWS);
        shadow.pushEntryToHistory("http://content.example/pages/sports.html");
        // a WebView hands keys to its listener through Chromium, which Robolectric's WebView lacks
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // onKey returns true when it has consumed the back key by navigating the WebView's
        // history.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(NEWS, web.getUrl());
    }

    @Test
    public void webLinksRouteByKind() {
        HomeScreen home = TestSupport.openHome();
        WebView web = (WebView) firstTab(home, "Web TV").getView().findViewById(R.id.webview);
        WebViewClient links = shadowOf(web).getWebViewClient();

        // Stream URLs are intercepted and open the IJK player, and the web source sets the user
        // agent the player will send.
        assertTrue(links.shouldOverrideUrlLoading(web, "http://content.example/streams/web1.m3u8"));
        assertPlays(home, "http://content.example/streams/web1.m3u8");
        assertEquals("RenratoWeb/1.0", QueryConstants.userAgent);

        // A URL ending in /cast is intercepted to offer the cast app instead of playing; the
        // dialog's positive button opens that app's store page.
        assertTrue(links.shouldOverrideUrlLoading(web, "http://content.example/streams/web1/cast"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(TestSupport.texts(offer.getWindow().getDecorView()).contains("You Must Install RayCast to view this Channel install it now"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the click run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=app.rayscast.air", shadowOf(home).getNextStartedActivity().getDataString());

        // A mailto link becomes a send intent addressed to the link's address, and a tel link
        // becomes a dial intent.
        assertTrue(links.shouldOverrideUrlLoading(web, "mailto:support@content.example"));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@content.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertTrue(links.shouldOverrideUrlLoading(web, "tel:+15550100"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());

        // APK downloads, store pages, short links, social pages and market links all leave the app
        // as VIEW intents that carry the URL unchanged.
        for (String url : Arrays.asList("http://content.example/app/renrato-tv.apk", "https://play.google.com/store/apps/details?id=renrato.vlcinternal",
                "http://bit.ly/renrato", "https://www.facebook.com/renrato", "market://details?id=renrato.vlcinternal")) {
            assertTrue(url, links.shouldOverrideUrlLoading(web, url));
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }

        // Any other page is not overridden, so it loads inside the WebView and nothing is started.
        assertFalse(links.shouldOverrideUrlLoading(web, "http://content.example/pages/sports.html"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void playlistTabShowsEntryTitlesAndPlaysTheTappedEntry() throws Exception {
        HomeScreen home = TestSupport.openHome();
        List<Playlist> parsed = SessionManager.getInstance().getPlaylistArrayList();
        // Recording the size first keeps the check independent of playlists that earlier tests
        // left in the singleton.
        int before = parsed.size();
        RecyclerView list = (RecyclerView) firstTab(home, "Playlists").getView().findViewById(R.id.recylierView);
        // Four rows mean the playlist was fetched and parsed; afterQueuedTasks then lets the
        // remaining queued work finish, so a second parse would show up as a size beyond before +
        // 1.
        TestSupport.until("the playlist", () -> list.getChildCount() == 4);
        TestSupport.afterQueuedTasks();
        assertEquals("parsed once", before + 1, parsed.size());

        assertEquals(Arrays.asList("Sports One", "Sports_1", "Sports Raw", "Offline"), TestSupport.texts(list));
        // Tapping row 1 must play the second entry's URL and set the playlist source's user agent.
        TestSupport.tap(list, 1);
        assertPlays(home, "http://content.example/streams/sports2.m3u8");
        assertEquals("RenratoList/1.0", QueryConstants.userAgent);
    }

    @Test
    public void aPlaylistThatCannotBeLoadedIsToldAndNotStored() {
        TestSupport.startServers();
        List<Playlist> parsed = SessionManager.getInstance().getPlaylistArrayList();
        int before = parsed.size();
        // A category with a single playlist whose URL cannot be fetched; the alias names its
        // drawer item.
        HomeScreenTest.open("{extreme:[{title:'Gone',url:'http://content.example/playlists/missing.m3u',player:'IJK'}]}", "{extreme_alias:'Lists'}");

        TestSupport.until("the message", () -> "The playlist could not be loaded.".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load must leave the shared playlist list unchanged.
        assertEquals(before, parsed.size());
    }

    @Test
    public void tabsRecreatedWithTheHomeScreenKeepTheirCategory() {
        // openHome is called only for its setup, and its result is unused because the test builds
        // its own controller so that it can recreate the activity.
        TestSupport.openHome();
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        // Each pair is a drawer item and a text from that category's tabs; after recreate the
        // pager must show the text again, which shows the choice survived.
        for (String[] shown : new String[][]{{"Live Channels", "Own One"}, {"Playlists", "Sports One"}, {"YouTube", "Final"}}) {
            firstTab(controller.get(), shown[0]);
            View pager = controller.recreate().get().findViewById(R.id.viewpager);
            TestSupport.until(shown[1], () -> TestSupport.texts(pager).contains(shown[1]));
        }
        // Web TV is checked by the URL the new WebView loads rather than by visible text.
        firstTab(controller.get(), "Web TV");
        HomeScreen home = controller.recreate().get();
        TestSupport.until("the page", () -> home.findViewById(R.id.webview) != null);
        assertEquals(NEWS, shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void youtubeTabOpensThePlayerWithTheTappedVideosId() {
        HomeScreen home = TestSupport.openHome();
        // The YouTube tab's fragment view is itself the RecyclerView, and tapping row 1 opens the
        // player with the second video's id.
        TestSupport.tap((RecyclerView) firstTab(home, "YouTube").getView(), 1);

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("vid2FinalPt", open.getStringExtra("id"));
    }
}
