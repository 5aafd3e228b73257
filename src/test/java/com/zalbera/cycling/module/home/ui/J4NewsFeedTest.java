package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.InformationCombineItemBean;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;

import com.zalbera.libadapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

/** J4: the Home tab's "最新" feed with its banner, pull to refresh, load more and opening an article. */
@RunWith(RobolectricTestRunner.class)
public class J4NewsFeedTest {

    @Test
    public void J4_latestFeedShowsArticlesRefreshesLoadsMoreAndOpensAnArticle() throws Exception {
        prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The list's first refresh is posted 358 ms after it becomes visible.
        advance(400);
        waitUntil("the feed's first page", () -> texts(main).contains("2024环法赛程全解析"));
        waitUntil("the banner", () -> ((ViewPager) main.findViewById(R.id.vp_banner)).getAdapter().getCount() > 0);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("info");
        RecyclerView list = latest(home).getView().findViewById(R.id.recyclerview);

        // Someone reads the first article meanwhile; a pull to refresh shows its new heat.
        TextView heat = firstRow(list).findViewById(R.id.item_heat);
        int before = Integer.parseInt(heat.getText().toString());
        try (InputStream in = new URL("http://www.dev.cycleportal.example/app.php?m=client&a=render&version=3&platform=2&id=1001").openStream()) {
            in.readAllBytes();
        }
        SwipeRefreshLayout srl = home.getView().findViewById(R.id.srl_fragment_information);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        waitUntil("the refreshed heat", () -> texts(main).contains(String.valueOf(before + 1)));

        // The races of INFO_RACE_GOOD (its own https host) come in as a row after the first eleven.
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list.getAdapter();
        waitUntil("the race row", () -> adapter.getData().size() > 11
                && ((InformationCombineItemBean) adapter.getData().get(11)).raceGoodBeanList != null);
        list.scrollToPosition(11 + adapter.getHeaderViewsCount());
        advance(100);
        assertTrue(texts(main).toString(), texts(main).contains("环太湖自行车赛"));

        // Scrolling to the end asks for page 2, which is empty: the list says it is complete.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        advance(100);
        waitUntil("the end of the feed", () -> texts(main).contains("已显示全部"));

        // Tapping an article row opens the article page with the feed item's article id.
        list.scrollToPosition(0);
        advance(100);
        View row = firstRow(list);
        tap(row);
        Intent article = nextStarted(main);
        assertEquals(InformationDetailActivityV2.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getBundleExtra("bundle").getString("detail_id"));
    }

    /** The first article row (the picked tags come first, as a header). */
    private static View firstRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no article row");
    }

    private static InformationLatestListFragment latest(Fragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof InformationLatestListFragment) {
                return (InformationLatestListFragment) f;
            }
        }
        throw new AssertionError("no latest list");
    }
}
