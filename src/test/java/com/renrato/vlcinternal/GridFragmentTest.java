/*
 * Tests the live channel grid: its cards, their images, and how a tap chooses a player. Own
 * channels play at once. A channel that needs a wms token gets a signed URL before it plays, or
 * the cast offer when its category uses the RAY player. RecyclerViewAdapter is also driven by hand
 * to check that a reused card drops an image it showed before.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.google.gson.Gson;
import com.renrato.vlcinternal.adapter.FragmentAdapter;
import com.renrato.vlcinternal.adapter.RecyclerViewAdapter;
import com.renrato.vlcinternal.models.Channels;

import java.util.ArrayList;

import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    @Test
    public void showsTheChannelsAndPlaysOwnOnesAtOnceOthersWithTheWmsToken() {
        HomeScreen home = TestSupport.openHome();
        TestSupport.click(home.getWindow().getDecorView(), "Live Channels");
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // The first tab's fragment view is the grid RecyclerView itself.
        RecyclerView grid = (RecyclerView) ((FragmentAdapter) pager.getAdapter()).getItem(0).getView();

        // Counting cards is not enough, because an image can still be missing after its card is
        // laid out, so all three drawables are also awaited.
        TestSupport.until("the images", () -> grid.getChildCount() == 3 && IntStream.range(0, 3).allMatch(i ->
                ((ImageView) grid.getChildAt(i).findViewById(R.id.img_preview)).getDrawable() != null));
        assertEquals(Arrays.asList("Own One", "Own Offline", "Partner"), TestSupport.texts(grid));

        // An own channel starts the IJK player at once with its URL unchanged.
        TestSupport.tap(grid, 0);
        Intent own = shadowOf(home).getNextStartedActivity();
        assertEquals(IJKVideoPlayerActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("http://content.example/streams/own1.m3u8", own.getStringExtra("cat"));

        // The partner channel needs a token first, so its launch is awaited; its URL must end in
        // wmsAuthSign= followed by exactly 64 lowercase hex digits.
        TestSupport.tap(grid, 2);
        Intent[] partner = new Intent[1];
        TestSupport.until("the partner channel", () -> (partner[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertTrue(partner[0].getStringExtra("cat"),
                partner[0].getStringExtra("cat").matches("http://content\\.example/streams/partner\\.m3u8\\?wmsAuthSign=[0-9a-f]{64}"));
    }

    @Test
    public void aTokenChannelInTheCastPlayerGoesToRayCast() {
        TestSupport.startServers();
        // A category that uses the RAY player and carries wms auth fields, holding one channel
        // whose URL already ends in wmsAuthSign=.
        HomeScreen home = HomeScreenTest.open("{own:[{title:'Cast',player:'RAY',wms_auth_url:'http://wms.example/wms/auth',wms_auth_username:'wmsuser',"
                + "wms_auth_password:'wmspass',channel:[{name:'Partner',url:'http://content.example/streams/partner.m3u8?wmsAuthSign='}]}]}", "{own_alias:'Live'}");
        Fragment tab = ((FragmentAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        TestSupport.until("the grid", () -> tab.getView() != null);

        // Tapping the token channel in the RAY category must offer the cast app instead of
        // starting a player.
        TestSupport.tap((RecyclerView) tab.getView(), 0);
        TestSupport.until("the RayCast offer", () -> TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You Must Install RayCast to view this Channel install it now"));
    }

    @Test
    public void aReusedCardShowsNoImageForAChannelWithoutOne() {
        TestSupport.startServers();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Two channels are parsed with Gson, and the second has no image_link.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(activity, new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{name:'A',image_link:'http://content.example/images/own1.png'},{name:'B'}]", Channels[].class))), false);
        // One holder is created and then bound twice, as a RecyclerView does when it recycles a
        // card.
        RecyclerViewAdapter.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        ImageView image = (ImageView) card.mView.findViewById(R.id.img_preview);
        adapter.onBindViewHolder(card, 0);
        TestSupport.until("the image", () -> image.getDrawable() != null);

        // Binding the channel that has no image must clear the drawable left by the first bind.
        adapter.onBindViewHolder(card, 1);
        assertNull(image.getDrawable());
    }
}
