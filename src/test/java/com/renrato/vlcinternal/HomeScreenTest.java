/*
 * Tests how HomeScreen turns the SessionManager's categories and settings into drawer titles and
 * tabs, and how it handles updates, downloads, the drawer and exit. open stores a Gson-parsed
 * Category and SettingsDto in the singleton and only then builds the activity, so the values are
 * in place before HomeScreen is created. tabs reads the pager's page titles. Titles come from the
 * *_alias settings and their order from the *_order settings, and categories with no entries are
 * left out.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renrato.vlcinternal.ads.NativeExitAdsPopup;
import com.renrato.vlcinternal.models.Category;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.models.SettingsDto;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Other tests in the package call this as well, and the values it sets stay in the singleton
     * after the activity is built.
     */
    static HomeScreen open(String categories, String settings) {
        SessionManager.getInstance().setCategory(new Gson().fromJson(categories, Category.class));
        SessionManager.getInstance().setSettingsDto(new Gson().fromJson(settings, SettingsDto.class));
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    static List<String> tabs(HomeScreen home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter rather than from child views, so pages the pager has not
        // created yet are still counted.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void opensTheSessionsCategoriesInTheConfiguredOrder() {
        // youtube has order 1 and webview order 2, so Tube comes before Web; own and extreme have
        // orders but no entries, so they get no title. The tabs shown belong to the first
        // category, and they include the empty More.
        HomeScreen home = open("{webview:[{title:'News',url:'http://content.example/pages/news.html'}],"
                        + "youtube:[{title:'Clips',channel:[{name:'One',url:'v1'}]},{title:'More',channel:[]}]}",
                "{webview_alias:'Web',youtube_alias:'Tube',webview_order:'2',youtube_order:'1',own_order:'3',extreme_order:'4'}");

        assertEquals(Arrays.asList("Tube", "Web"), home.titleCategory);
        assertEquals(Arrays.asList("Clips", "More"), tabs(home));
    }

    @Test
    public void opensWithNoTabsWhenEveryCategoryIsEmpty() {
        // Empty arrays and empty settings give no titles and no pages.
        HomeScreen home = open("{webview:[],own:[]}", "{}");

        assertTrue(home.titleCategory.isEmpty());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getChildCount());
    }

    @Test
    public void reorderingKeepsEachTitleOnceWhenOrdersAreMissingOrClash() {
        String all = "{webview:[{title:'W'}],own:[{title:'O'}],extreme:[{title:'E'}],youtube:[{title:'Y',channel:[]}]}";
        String aliases = "webview_alias:'Web',own_alias:'Own',extreme_alias:'List',youtube_alias:'Tube'";

        // With no orders set, the titles keep the sequence web, own, list, tube.
        assertEquals(Arrays.asList("Web", "Own", "List", "Tube"), open(all, "{" + aliases + "}").titleCategory);
        // Clashing orders neither drop nor repeat a title: webview and own both have 1 and come
        // out Own then Web, and extreme and youtube both have 3 and come out Tube then List.
        assertEquals(Arrays.asList("Own", "Web", "Tube", "List"), open(all,
                "{" + aliases + ",extreme_order:'3',webview_order:'1',own_order:'1',youtube_order:'3'}").titleCategory);
    }

    @Test
    public void showsTheDrawerTabsAndTheUpdateAndDownloadDialogs() {
        HomeScreen home = TestSupport.openHome();

        View screen = home.getWindow().getDecorView();
        // indexOfSubList requires the drawer labels to appear next to one another and in this
        // order in the screen's text.
        assertTrue(Collections.indexOfSubList(TestSupport.texts(screen), Arrays.asList("Web TV", "YouTube",
                "Live Channels", "Playlists", "Share", "Facebook", "Contact")) >= 0);
        assertEquals(Arrays.asList("News", "Sports"), tabs(home));
        // With a newer version available, the home screen enqueues a download of the APK and shows
        // two dialogs: the download notice first, then the update prompt.
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://content.example/app/renrato-tv.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertTrue(TestSupport.texts(dialogs.get(0).getWindow().getDecorView()).contains("Downloading the new version."));
        AlertDialog update = (AlertDialog) dialogs.get(1);
        assertTrue(TestSupport.texts(update.getWindow().getDecorView()).contains("A new version is ready. Update now?"));
        // The negative button opens the update page, and idling lets the work posted by the click
        // run first.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://content.example/pages/update.html", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerItemsSwitchCategoriesAndOpenFacebookShareAndContact() {
        HomeScreen home = TestSupport.openHome();
        View screen = home.getWindow().getDecorView();

        TestSupport.click(screen, "Live Channels");
        assertEquals(Arrays.asList("Own Channels"), tabs(home));
        TestSupport.click(screen, "Facebook");
        assertEquals("http://content.example/pages/facebook.html", shadowOf(home).getNextStartedActivity().getDataString());
        TestSupport.click(screen, "Share");
        // Share and Contact launch choosers, so the real intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch live TV with Renrato: http://content.example/pages/news.html", share.getStringExtra(Intent.EXTRA_TEXT));
        TestSupport.click(screen, "Contact");
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@content.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aNewExitPopupWithAListenerRevealsItsAdContainer() {
        // initView gets a plain activity and null as its second argument; after a second of looper
        // time the ad placeholder must be visible.
        NativeExitAdsPopup popup = new NativeExitAdsPopup();
        popup.initView(Robolectric.setupActivity(Activity.class), null);
        popup.showAds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.fl_adplaceholder).getVisibility());
    }

    @Test
    public void backClearsPlaylistsClosesTheDrawerThenOffersExitAndShare() {
        HomeScreen home = TestSupport.openHome();
        // A playlist is stored so that the first back press can be seen clearing it.
        SessionManager.getInstance().setPlaylistArrayList(new Playlist());
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // Passing false opens the drawer without animation, so it starts fully open.
        drawer.openDrawer(GravityCompat.START, false);

        home.onBackPressed();
        // the drawer slides closed as frames are drawn
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // Five steps of 100 ms, 500 ms in all, each followed by a draw.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            home.getWindow().getDecorView().draw(new Canvas(frame));
        }
        assertTrue(SessionManager.getInstance().getPlaylistArrayList().isEmpty());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Only the two start-up dialogs have been shown, so the first back press closed the drawer
        // without offering exit.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        home.onBackPressed();
        // The second back press shows the exit dialog, whose share button opens a chooser.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_closeShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        // A third back press comes before the close button, which must finish the activity.
        home.onBackPressed();
        exit.findViewById(R.id.btn_close1).performClick();
        assertTrue(home.isFinishing());
    }
}
