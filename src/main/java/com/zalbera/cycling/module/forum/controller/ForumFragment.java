/*
 * Builds the forum screen's tab pager from ConfigData's hot-post classify entries. Each entry's
 * "title" becomes a tab label and its "forum" id creates a ForumListFragment. Statistics are sent
 * for the shown tab when the views are ready, when a tab is selected and when a MenuViewEvent for
 * the forum menu item arrives. The fragment registers on the Otto bus in onCreate and unregisters
 * in onDestroy.
 */
package com.zalbera.cycling.module.forum.controller;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip1;
import com.zalbera.cycling.module.home.event.MenuViewEvent;
import com.zalbera.cycling.overall.ConfigData;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_forum)
public class ForumFragment extends BaseFragment {

    /**
     * Entries in tab order; doStatistics indexes this list directly by pager position, so it must
     * stay aligned with fragmentList and titleList.
     */
    private List<Map<String, String>> classifyData;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private StatisticsContract.Presenter statisticsPresenter;

    @ViewById(R.id.vp_forum)
    ViewPager viewPager;
    @ViewById(R.id.viewpager_title)
    PagerSlidingTabStrip1 tabStrip;

    public static ForumFragment newInstance() {
        ForumFragment forumFragment = new ForumFragment_();
        return forumFragment;
    }

    @AfterViews
    void init() {
        statisticsPresenter = new StatisticsPresenter();
        classifyData = ConfigData.getHotPostClassifyData();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Each map yields one tab, so tab i has title map.get("title") and a list for
        // map.get("forum").
        for (Map<String, String> map : classifyData) {
            titleList.add(map.get("title"));
            fragmentList.add(ForumListFragment.newInstance(map.get("forum")));
        }
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragmentList, titleList));
        // A limit equal to the tab count keeps every page fragment alive; with 4 tabs the limit is
        // 4, so swiping back does not recreate a list.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabStrip.setViewPager(viewPager);
        // onPageSelected reports the newly shown tab as a page view plus a tab click event; the
        // other two callbacks do nothing.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                doStatistics(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab is reported once as a page view without a click event.
        doStatistics(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before init runs, so an event can arrive while statisticsPresenter
        // is still null; doStatistics returns early in that case.
        super.onCreate(savedInstanceState);
        //注册事件
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        BusProvider.getInstance().unregister(this);
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }

    @Subscribe
    public void onMenuViewEvent(MenuViewEvent event) {
        // Only the forum menu item re-sends a page view for the current tab; other menu events are
        // ignored.
        if (event != null && event.menuBean != null && event.menuBean.getId() == R.id.menu_item_forum) {
            doStatistics(false);
        }
    }


    private void doStatistics(boolean hasClick) {
        if (statisticsPresenter == null) return;
        // Uses the pager's current position; for position 2 the fid and title come from
        // classifyData.get(2).
        Map<String, String> map = classifyData.get(viewPager.getCurrentItem());
        String fid = map.get("forum");
        String title = map.get("title");
        // 切换
        statisticsPresenter.sendPagerView("list", "论坛", title, fid, title, null);
        // A page view is sent on every call, but the bbs_nav event only when the call comes from a
        // tab selection.
        if (hasClick) {
            // TAB
            statisticsPresenter.sendEvent("bbs_nav", "click", fid, title);
        }
    }

    @Click(R.id.btn_more_forum)
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_more_forum:
                //点击全部论坛
                ForumPlateActivity.newInstance(mActivity);
                //EVENT：全部论坛入口
                if (statisticsPresenter != null) {
                    statisticsPresenter.sendEvent("bbs_entrance", "click", null, null);
                }
                break;
        }
    }
}
