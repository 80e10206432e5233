package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrato.vlcinternal.models.Category;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.models.SettingsDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renrato.vlcinternal.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static HomeScreen open(String categories, String settings) {
        SessionManager.getInstance().setCategory(new Gson().fromJson(categories, Category.class));
        SessionManager.getInstance().setSettingsDto(new Gson().fromJson(settings, SettingsDto.class));
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    static List<String> tabs(HomeScreen home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void opensTheSessionsCategoriesInTheConfiguredOrder() {
        HomeScreen home = open("{webview:[{title:'News',url:'http://content.example/pages/news.html'}],"
                        + "youtube:[{title:'Clips',channel:[{name:'One',url:'v1'}]},{title:'More',channel:[]}]}",
                "{webview_alias:'Web',youtube_alias:'Tube',webview_order:'2',youtube_order:'1',own_order:'3',extreme_order:'4'}");

        assertEquals(Arrays.asList("Tube", "Web"), home.titleCategory);
        assertEquals(Arrays.asList("Clips", "More"), tabs(home));
    }

    @Test
    public void reorderingKeepsEachTitleOnceWhenOrdersAreMissingOrClash() {
        String all = "{webview:[{title:'W'}],own:[{title:'O'}],extreme:[{title:'E'}],youtube:[{title:'Y',channel:[]}]}";
        String aliases = "webview_alias:'Web',own_alias:'Own',extreme_alias:'List',youtube_alias:'Tube'";

        assertEquals(Arrays.asList("Web", "Own", "List", "Tube"), open(all, "{" + aliases + "}").titleCategory);
        assertEquals(Arrays.asList("Own", "Web", "Tube", "List"), open(all,
                "{" + aliases + ",extreme_order:'3',webview_order:'1',own_order:'1',youtube_order:'3'}").titleCategory);
    }
}
