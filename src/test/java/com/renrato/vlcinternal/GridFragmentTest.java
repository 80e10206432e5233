package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fenlato.manger.IJKVideoPlayerActivity;
import com.renrato.vlcinternal.adapter.FragmentAdapter;

import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    @Test
    public void showsTheChannelsAndPlaysOwnOnesAtOnceOthersWithTheWmsToken() {
        HomeScreen home = TestSupport.openHome();
        TestSupport.click(home.getWindow().getDecorView(), "Live Channels");
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        RecyclerView grid = (RecyclerView) ((FragmentAdapter) pager.getAdapter()).getItem(0).getView();

        TestSupport.until("the images", () -> grid.getChildCount() == 3 && IntStream.range(0, 3).allMatch(i ->
                ((ImageView) grid.getChildAt(i).findViewById(R.id.img_preview)).getDrawable() != null));
        assertEquals(Arrays.asList("Own One", "Own Offline", "Partner"), TestSupport.texts(grid));

        TestSupport.tap(grid, 0);
        Intent own = shadowOf(home).getNextStartedActivity();
        assertEquals(IJKVideoPlayerActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("http://content.example/streams/own1.m3u8", own.getStringExtra("cat"));

        TestSupport.tap(grid, 2);
        Intent[] partner = new Intent[1];
        TestSupport.until("the partner channel", () -> (partner[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertTrue(partner[0].getStringExtra("cat"),
                partner[0].getStringExtra("cat").matches("http://content\\.example/streams/partner\\.m3u8\\?wmsAuthSign=[0-9a-f]{64}"));
    }
}
