/*
 * Builds the information screen: a toolbar holding a sliding tab strip over a ViewPager with one
 * list fragment per channel, all rebuilt from a channel list cached as JSON in shared preferences.
 * initData shows the cached tabs at once if any, then asks ChannelPresenter to load; onSuccess
 * rewrites the cache and rebuilds on new data, and onFailure rebuilds from whatever is cached.
 * Otto bus events rebuild the tabs after channel edits, toggle a red dot on the "专题" tab, and show
 * or hide a lottery button. A statistics presenter records a page view for the selected channel
 * and click events for menu and tab use.
 */
package com.zalbera.cycling.module.home.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.home.event.LoadLotteryEvent;
import com.zalbera.cycling.module.home.event.ScrollLotteryEvent;
import com.zalbera.cycling.module.information.bean.ChannelSectionBean;
import com.zalbera.cycling.module.information.bean.InfoMessageModel;
import com.zalbera.cycling.module.information.contract.ChannelContract;
import com.zalbera.cycling.module.information.controller.InformationChannelActivity;
import com.zalbera.cycling.module.information.controller.InformationListFragment;
import com.zalbera.cycling.module.information.controller.InformationSearchActivity;
import com.zalbera.cycling.module.information.controller.SubjectListFragment;
import com.zalbera.cycling.module.information.event.ModifyChannelEvent;
import com.zalbera.cycling.module.information.presenter.ChannelPresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 资讯
 */
@EFragment(R.layout.fragment_menu_info)
public class InformationFragment extends BaseFragment implements ChannelContract.View {

    /**
     * Injected by AndroidAnnotations once the layout is inflated, so these views are null until
     * init runs.
     */
    @ViewById(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @ViewById(R.id.toolbar)
    Toolbar mToolbar;

    @ViewById(R.id.viewPager)
    ViewPager viewPager;
    @ViewById(R.id.iv_lottery)
    ImageView ivLottery;

    /**
     * Both presenters are created in initData; the null checks elsewhere cover calls made before
     * that.
     */
    private ChannelPresenter channelPresenter;
    private StatisticsContract.Presenter statisticsPresenter;

    /**
     * Holds one entry per tab after the first, so tab i maps to menuChannels.get(i - 1);
     * doStatistics depends on this offset because tab 0 ("最新") has no entry.
     */
    private List<ChannelSectionBean> menuChannels;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private PagerSlidingTabStrip1 tabStrip;

    /**
     * Cleared once the user opens the "专题" tab and never set back to true here, so its dot stays
     * hidden for the rest of the fragment's life.
     */
    private boolean isShowRedPoint = true;

    public static InformationFragment newInstance() {
        Bundle args = new Bundle();
        InformationFragment fragment = new InformationFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init() {
        // initUI must run first because initData can call refreshChannel, which needs tabStrip.
        initUI();
        initData();
    }

    private void initUI() {
        // setElevation only exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(10.6f);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The tab strip comes from its own layout and is added into the toolbar with MATCH_PARENT
        // params, so it fills the toolbar.
        View tabView = View.inflate(mActivity, R.layout.toolbar_pager_tab, null);
        tabStrip = (PagerSlidingTabStrip1) tabView.findViewById(R.id.viewpager_title);
        tabStrip.setTabPaddingLeftRight(12);
        tabStrip.setIndicatorColor(0xffffffff);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection records a page view plus a nav click; landing on "专题" also hides
                // its badge and stops it from being shown again.
                if(titleList != null && !titleList.isEmpty()){
                    doStatistics(true);
                    View tabView = tabStrip.getTab(position);
                    if(TextUtils.equals(titleList.get(viewPager.getCurrentItem()), "专题") && tabView instanceof BGABadgeFrameLayout){
                        BGABadgeFrameLayout bgaBadgeTextView = (BGABadgeFrameLayout) tabView;
                        bgaBadgeTextView.hiddenBadge();
                        isShowRedPoint = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mToolbar.addView(tabView, params);

        mToolbar.inflateMenu(R.menu.menu_information);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_channel_add:
                        if(statisticsPresenter != null){
                            statisticsPresenter.sendEvent("cusnav", "click",null,null);
                        }
                        InformationChannelActivity.newInstance(mActivity);
                        break;
                    case R.id.menu_search:
                        if(statisticsPresenter != null){
                            statisticsPresenter.sendEvent("search", "click",null,null);
                        }
                        InformationSearchActivity.newInstance(mActivity);
                        break;
                }
                // Returning false leaves the click reported as not consumed.
                return false;
            }
        });
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        menuChannels = new ArrayList<>();
        statisticsPresenter = new StatisticsPresenter();
        channelPresenter = new ChannelPresenter(this);
        // Reading the cache first lets tabs appear before the network answer; the parsed list goes
        // to the presenter even when null or empty.
        String objStr = SPreferencesUtils.getString(mActivity, "KEY_CACHE_CHANNEL");
        if (!TextUtils.isEmpty(objStr)) {
            List<ChannelSectionBean> cacheChannels = JSON.parseArray(objStr, ChannelSectionBean.class);
            channelPresenter.setCacheChannels(cacheChannels);
            if (cacheChannels != null && !cacheChannels.isEmpty()) {
                setupChannel();
            }
        }
        // Runs whether or not a cache existed.
        channelPresenter.loadChannels();
    }

    private void setupChannel() {
        refreshChannel(0);
    }

    /**
     * Rebuilds titles, fragments and menuChannels from the cached JSON, not from the presenter's
     * data, then selects index; ViewPager clamps an index outside the page range.
     */
    private void refreshChannel(int index) {
        // Presenter callbacks and bus events can arrive while the fragment is not attached, when
        // getChildFragmentManager cannot be used.
        if(!isAdded()){
            return;
        }
        titleList.clear();
        fragmentList.clear();
        menuChannels.clear();

        titleList.add("最新");
        Fragment fragment = InformationListFragment.newInstance(null, null);
        fragmentList.add(fragment);

        String objStr = SPreferencesUtils.getString(mActivity, "KEY_CACHE_CHANNEL");
        if (!TextUtils.isEmpty(objStr)) {
            List<ChannelSectionBean> cacheChannels = JSON.parseArray(objStr, ChannelSectionBean.class);
            if (cacheChannels != null && !cacheChannels.isEmpty()) {
                int size = cacheChannels.size();
                // Takes channels up to the first partition item and skips headers; for example
                // [header, A, B, partition, C] gives tabs "最新", A, B and menuChannels [A, B].
                for (int i = 0; i < size; i++) {
                    ChannelSectionBean sectionBean = cacheChannels.get(i);
                    if(sectionBean.isPartition()){
                        break;
                    }
                    if(!sectionBean.isHeader){
                        titleList.add(sectionBean.t.getName());
                        // Type "zt" gets the subject list page; every other type gets an
                        // information list filtered by type and id.
                        if (TextUtils.equals("zt", sectionBean.t.getType())) {
                            fragment = SubjectListFragment.newInstance();
                        } else {
                            fragment = InformationListFragment.newInstance(sectionBean.t.getType(), sectionBean.t.getId());
                        }
                        fragmentList.add(fragment);
                        menuChannels.add(sectionBean);
                    }
                }
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // Setting the limit to the tab count keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabStrip.setViewPager(viewPager);

        viewPager.setCurrentItem(index);

        // Passing false logs a page view for the initial tab without a click event.
        doStatistics(false);
    }

    /**
     * Position 0 reports "最新" with a null id; any other position p reads menuChannels.get(p - 1),
     * so position 2 reports the second stored channel.
     */
    private void doStatistics(boolean hasClick){
        if(statisticsPresenter != null){
            String channelId = null;
            String channelName = null;
            int pos = viewPager.getCurrentItem();
            if (pos == 0) {
                channelName = "最新";
            } else {
                ChannelSectionBean bean = menuChannels.get(pos - 1);
                if (bean != null) {
                    channelId = bean.t.getId();
                    channelName = bean.t.getName();
                }
            }
            statisticsPresenter.sendPagerView("list","资讯",channelName,channelId, channelName, null);
            if(hasClick){
                statisticsPresenter.sendEvent("nav", "click", channelId, channelName);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, from onCreate to onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if(channelPresenter != null){
            channelPresenter.destroy();
        }
        if(statisticsPresenter != null){
            statisticsPresenter.destroy();
        }
    }

    @Override
    public void onSuccess(List<ChannelSectionBean> sectionChannels, boolean isNewData) {
        // The cache must be written before setupChannel, because refreshChannel reads the channels
        // back from preferences.
        SPreferencesUtils.setString(mActivity, "KEY_CACHE_CHANNEL", JSON.toJSONString(sectionChannels));
        if (isNewData) {
            setupChannel();
        }
    }

    @Override
    public void onFailure(String msg) {
        // Rebuilds from the cache; with no cache only the "最新" tab appears.
        setupChannel();
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Subscribe
    public void onModifyChannelEvent(ModifyChannelEvent event) {
        if (event != null) {
            // The event's position becomes the tab selected after the rebuild.
            refreshChannel(event.position);
        }
    }

    @Subscribe
    public void displayLiveRedPoint(InfoMessageModel model) {
        // Does nothing while "专题" is the current tab; otherwise it finds that tab by its title,
        // and the instanceof check skips tabs that are not badge layouts.
        if(titleList!= null && !titleList.isEmpty() && !TextUtils.equals(titleList.get(viewPager.getCurrentItem()), "专题")){ //选中专题不显示
            int ztPos = titleList.indexOf("专题");
            View tabView = tabStrip.getTab(ztPos);
            if(tabView instanceof BGABadgeFrameLayout) {
                BGABadgeFrameLayout bgaBadgeTextView = (BGABadgeFrameLayout) tabView;
                // The dot shows only for a positive live unread count and only if the user has not
                // yet opened the tab.
                if (model != null && model.getUnread() != null && model.getUnread().getLive() > 0 && isShowRedPoint) {
                    BGABadgeViewHelper helper = bgaBadgeTextView.getBadgeViewHelper();
                    helper.setBadgeBgColorInt(Color.WHITE);
                    helper.setBadgeHorizontalMarginDp(5);
                    helper.setBadgeVerticalMarginDp(7);
                    helper.setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
                    helper.showCirclePointBadge();
                } else {
                    bgaBadgeTextView.hiddenBadge();
                }
            }
        }
    }

    @Subscribe
    public void displayLotteryEvent(final LoadLotteryEvent event){
        if(event != null){
            // The button appears only when the switch is on and both an image URL and a target URL
            // are stored; otherwise it is hidden.
            boolean isOpen = SPreferencesUtils.getBoolean(mActivity, "KEY_LOTTERY_SWITCH");
            String btnImg = SPreferencesUtils.getString(mActivity, "KEY_LOTTERY_BUTTON");
            final String lotteryUrl = SPreferencesUtils.getString(mActivity, "KEY_LOTTERY_URL");
            if(isOpen && !TextUtils.isEmpty(btnImg) && !TextUtils.isEmpty(lotteryUrl)){
                ivLottery.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(btnImg).dontAnimate().into(ivLottery);
                ivLottery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = lotteryUrl;
                        // For a logged-in user the access token is appended to the stored URL as
                        // an extra parameter beginning with "&".
                        if(BtApplication.getInstance().isLogin()){
                            url += "&access_token="+BtApplication.getInstance().getUserInfo().getAccess_token();
                        }
                        InsuranceWebViewActivity.launchWithUrl(mActivity, url);
                    }
                });
            } else {
                ivLottery.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void scrollLotteryEvent(final ScrollLotteryEvent event){
        if(event != null){
            boolean isOpen = SPreferencesUtils.getBoolean(mActivity, "KEY_LOTTERY_SWITCH");
            // Visibility follows the event's isShow flag while the switch is on; the stored image
            // and URL are not checked again here.
            ivLottery.setVisibility(isOpen && event.isShow ? View.VISIBLE : View.GONE);
        }
    }
}
