/*
 * Builds the tabbed news list: a fixed "最新" tab followed by one tab per channel read from the
 * cached channel list in shared preferences, stopping at the first partition entry. Each tab is a
 * list fragment in a ViewPager paged by a custom tab strip; tabs of type "zt" get a subject list
 * instead. titleList, fragmentList and menuChannels are filled together so that tab position p
 * maps to menuChannels entry p - 1, which the statistics code and the floating "other" button rely
 * on. Bus events drive statistics re-sends, the red badge on the "专题" tab and the column drawer,
 * so the fragment stays registered from onCreate to onDestroy.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;
import cn.bingoogolapple.badgeview.BGABadgeViewHelper;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip1;
import com.zalbera.cycling.module.home.event.MenuViewEvent;
import com.zalbera.cycling.module.information.bean.ChannelSectionBean;
import com.zalbera.cycling.module.information.bean.InfoMessageModel;
import com.zalbera.cycling.module.information.event.OpenColumnEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * 资讯列表控制器，包含多列表和专题
 */
@EFragment(R.layout.fragment_information1)
@OptionsMenu(R.menu.menu_comm)
public class Information1Fragment extends BaseFragment {
    @ViewById(R.id.tabstrip)
    PagerSlidingTabStrip1 tabStrip;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;
    @ViewById(R.id.fab_info_other)
    FloatingActionButton fabOther;//其它频道-按钮

    /**
     * Page fragments, in tab order; index i here pairs with titleList index i.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Channels shown as tabs after "最新"; entry i belongs to tab i + 1, so its size is always
     * titleList.size() - 1.
     */
    private List<ChannelSectionBean> menuChannels;
    private List<String> mainChannels = Arrays.asList("最新", "专题");

    /**
     * Cleared once the user lands on the "专题" tab, after which displayLiveRedPoint keeps the badge
     * hidden for the life of this fragment.
     */
    private boolean isShowRedPoint = true;//专题item是否显示小红点

    private StatisticsContract.Presenter statisticsPresenter;

    /**
     * The returned instance is the generated subclass, which is needed for the annotated views and
     * callbacks to be wired; the position is read back in init.
     */
    public static Information1Fragment newInstance(int toPosition) {
        Bundle b = new Bundle();
        b.putInt("to_position", toPosition);
        Information1Fragment fragment = new Information1Fragment_();
        fragment.setArguments(b);
        return fragment;
    }

    @AfterViews
    void init() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        menuChannels = new ArrayList<>();

        statisticsPresenter = new StatisticsPresenter();

        int toPosition = 0;
        if (getArguments() != null) {
            // With no arguments or no "to_position" key, the pager opens on tab 0, "最新".
            toPosition = getArguments().getInt("to_position", 0);
        }
        // 最新
        titleList.add("最新");
        // The "最新" tab is added before any cached channel, which is what fixes it at position 0
        // and shifts every channel to position index + 1.
        fragmentList.add(InformationListFragment.newInstance(null, null));
        // With no cached channel string, or an empty parsed list, only the "最新" tab is shown.
        String objStr = SPreferencesUtils.getString(mActivity, "KEY_CACHE_CHANNEL");
        if (!TextUtils.isEmpty(objStr)) {
            List<ChannelSectionBean> cacheChannels = JSON.parseArray(objStr, ChannelSectionBean.class);
            if (cacheChannels != null && !cacheChannels.isEmpty()) {
                int size = cacheChannels.size();
                // 遍历主频道
                for (int i = 0; i < size; i++) {
                    ChannelSectionBean sectionBean = cacheChannels.get(i);
                    // Only channels before the first partition become tabs. For a cache of
                    // [header, A, B(type "zt"), partition, C], the tabs are "最新", A, B, with B as
                    // a SubjectListFragment; C is never shown and menuChannels holds [A, B].
                    if (sectionBean.isPartition()) {// 如果是分隔栏,打断;
                        break;
                    } else if (sectionBean.isHeader) {// 如果是标题,跳过;
                        continue;
                    }
                    titleList.add(sectionBean.t.getName());
                    Fragment fragment;
                    if (TextUtils.equals("zt", sectionBean.t.getType())) {
                        // 专题
                        fragment = SubjectListFragment.newInstance();
                    } else {
                        fragment = InformationListFragment.newInstance(sectionBean.t.getType(), sectionBean.t.getId());
                    }
                    fragmentList.add(fragment);
                    menuChannels.add(sectionBean);
                }
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // The limit is set to the tab count so that every page stays alive and keeps its loaded
        // data while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection counts as a navigation click, so both the page view and the
                // "nav" click event are sent.
                doStatistics(true);
                View tabView = tabStrip.getTab(position);
                // Opening the "专题" tab clears its badge and turns off future badges through
                // isShowRedPoint.
                if (TextUtils.equals(titleList.get(viewPager.getCurrentItem()), "专题")
                        && tabView instanceof BGABadgeFrameLayout) {
                    BGABadgeFrameLayout bgaBadgeTextView = (BGABadgeFrameLayout) tabView;
                    bgaBadgeTextView.hiddenBadge();
                    isShowRedPoint = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set after the adapter and the tab strip are attached, so the requested tab index exists
        // in the pager.
        viewPager.setCurrentItem(toPosition);//移动到指定的频道
        doStatistics(false);//统计
    }

    /**
     * Reports the current tab as a page view, and also as a "nav" click when hasClick is true.
     */
    private void doStatistics(boolean hasClick) {
        if (statisticsPresenter != null) {
            int pos = viewPager.getCurrentItem();
            String appId = null;
            String appName = null;
            // Tab 0 has no channel, so it is reported by name only, with a null id.
            if (pos == 0) {
                appName = "最新";
            } else {
                // Uses the position offset kept by init: on tab 2 this reads menuChannels.get(1),
                // the second cached channel.
                ChannelSectionBean bean = menuChannels.get(pos - 1);
                if (bean != null) {
                    appId = bean.t.getId();
                    appName = bean.t.getName();
                }
            }
            statisticsPresenter.sendPagerView("list", "资讯", appName, appId, appName, null);
            if (hasClick) {
                statisticsPresenter.sendEvent("nav", "click", appId, appName);
            }
        }
    }

    @Subscribe
    public void onMenuViewEvent(MenuViewEvent event) {
        // Re-sends the page view, with no click event, when the host menu reports that the
        // information item was chosen.
        if (event != null && event.menuBean != null && event.menuBean.getId() == R.id.menu_item_info) {
            doStatistics(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so badge and menu events are
        // handled for the whole fragment lifetime, not only while the views exist.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }

    /**
     * 展示专题-小红点
     */
    @Subscribe
    public void displayLiveRedPoint(InfoMessageModel messageModel) {
        // No badge is needed while the user is already on "专题".
        if (TextUtils.equals(titleList.get(viewPager.getCurrentItem()), "专题")) {
            return;
        }
        int ztPos = titleList.indexOf("专题");
        View tabView = tabStrip.getTab(ztPos);
        if (tabView instanceof BGABadgeFrameLayout) {
            BGABadgeFrameLayout bgaBadgeTextView = (BGABadgeFrameLayout) tabView;
            // The badge is hidden when there is no message, no unread data, a live count of zero
            // or less, or after the user has visited "专题" once.
            if (messageModel == null || messageModel.getUnread() == null || messageModel.getUnread().getLive() <= 0 || !isShowRedPoint) {
                bgaBadgeTextView.hiddenBadge();
                return;
            }
            // Draws a small circular dot with a 1 dp white border at the top right of the tab,
            // with no count shown.
            BGABadgeViewHelper helper = bgaBadgeTextView.getBadgeViewHelper();
            helper.setBadgeBorderWidthDp(1);
            helper.setBadgeBorderColorInt(getResources().getColor(R.color.white));
            helper.setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
            helper.showCirclePointBadge();
        }
    }


    @Click({R.id.popbtn, R.id.fab_info_other})
    void click(View view) {
        switch (view.getId()) {
            case R.id.popbtn:
                if (statisticsPresenter != null) {
                    statisticsPresenter.sendEvent("cusnav", "click", null, null);
                }
                // Opens the channel editing screen, after logging a "cusnav" click.
                InformationChannelActivity.newInstance(mActivity);
                break;
            case R.id.fab_info_other:
                Fragment fragment = getParentFragment();
                if (fragment instanceof InformationDrawer1Fragment) {
                    // Converts the tab position to a menuChannels index; on the "最新" tab this
                    // gives -1 and nothing is posted, since that tab has no channel columns.
                    int index = viewPager.getCurrentItem() - 1;
                    if (index < 0 || index >= menuChannels.size()) {
                        break;
                    }
                    ChannelSectionBean channelSectionBean = menuChannels.get(index);
                    // Handled by InformationColumnFragment, which fills the column drawer with
                    // this channel's columns; it is only posted when this fragment sits inside
                    // InformationDrawer1Fragment.
                    BusProvider.getInstance().post(new OpenColumnEvent(index, channelSectionBean.t));
                }
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The shared menu resource is reused here as a search action by changing its icon and
        // title before the menu is drawn.
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_search_white1);
            menuItem.setTitle("搜索");
        }
        super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem(R.id.menu_common)
    void menuClick() {
        if (statisticsPresenter != null) {
            statisticsPresenter.sendEvent("search", "click", null, null);
        }
        InformationSearchActivity.newInstance(mActivity);
    }
}
