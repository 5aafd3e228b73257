/*
 * Shows the information channels as a feed with a right-side column drawer, and builds both as
 * child fragments. Channels come first from a JSON cache in shared preferences, then from
 * ChannelPresenter, and each successful load rewrites that cache. init builds the content once
 * there is data, and the initialized flag keeps a failed network load from replacing a start made
 * from cache. Bus events open the drawer or rebuild the feed at a chosen channel position.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.information.bean.ChannelSectionBean;
import com.zalbera.cycling.module.information.contract.ChannelContract;
import com.zalbera.cycling.module.information.event.ModifyChannelEvent;
import com.zalbera.cycling.module.information.event.OpenColumnEvent;
import com.zalbera.cycling.module.information.presenter.ChannelPresenter;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_info_drawer)
@OptionsMenu(R.menu.menu_comm)
public class InformationDrawer1Fragment extends BaseFragment implements ChannelContract.View {

    private ChannelPresenter channelPresenter;
    private StatisticsContract.Presenter statisticsPresenter;
    /**
     * True after the first init; it stops the drawer listener from being added twice and lets
     * onFailure keep cached content.
     */
    private boolean initialized;
    @ViewById
    DrawerLayout drawerLayout;
    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;

    public static InformationDrawer1Fragment newInstance() {
        Bundle args = new Bundle();
        InformationDrawer1Fragment fragment = new InformationDrawer1Fragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initViews() {
        setHasOptionsMenu(true);
        initialized = false;
        channelPresenter=new ChannelPresenter(this);
        statisticsPresenter = new StatisticsPresenter();
        // Same preferences key that onSuccess writes the channel list to as JSON.
        String channelCache = SPreferencesUtils.getString(mActivity, "KEY_CACHE_CHANNEL");
        if (!TextUtils.isEmpty(channelCache)) {
            List<ChannelSectionBean> localChannels = JSON.parseArray(channelCache, ChannelSectionBean.class);
            channelPresenter.setCacheChannels(localChannels);
            // An empty or unparsable cache waits for the network result before building fragments.
            if (null != localChannels && !localChannels.isEmpty()) {
                init();
            }
        }
        channelPresenter.loadChannels();
    }

    private void init() {
        // The drawer cannot be swiped open; openColumn opens it, and the listener unlocks it while
        // it is open so it can be swiped closed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The listener is added once; new channel data only replaces the content fragments.
        if (!initialized) drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener(){
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        initialized = true;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, Information1Fragment.newInstance(0), "container");
        ft.replace(R.id.fl_column_container,InformationColumnFragment.newInstance(),"column");
        // Committed only while attached, with state loss allowed because results can arrive after
        // the state has been saved.
        if (isAdded()) ft.commitAllowingStateLoss();
    }

    /**
     * Otto subscriber; the fragment is registered in onCreate and unregistered in onDestroy.
     */
    @Subscribe
    public void openColumn(OpenColumnEvent event){
        drawerLayout.openDrawer(Gravity.RIGHT);
    }
    public void closeColumn(){
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public boolean isOpenColumn() {
        return drawerLayout.isDrawerVisible(Gravity.RIGHT);
    }

    @Override
    public void onSuccess(List<ChannelSectionBean> sectionChannels,boolean isNewData) {
        SPreferencesUtils.setString(mActivity, "KEY_CACHE_CHANNEL", JSON.toJSONString(sectionChannels));
        if (isNewData) {
            init();
        }
    }

    @Override
    public void onFailure(String msg) {
        // After a start from cached channels the fragments already shown are kept.
        if (!initialized) init();
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (channelPresenter!=null)channelPresenter.destroy();
        if (statisticsPresenter!=null)statisticsPresenter.destroy();
    }
    @Subscribe
    public void onModifyChannelEvent(ModifyChannelEvent event) {
        if (null != event) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fl_container, Information1Fragment.newInstance(event.position), "container");
            if (isAdded()) ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_search_white1);
            menuItem.setTitle("搜索");
        }
        super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem(R.id.menu_common)
    void menuClick() {
        // Records a search click before opening the search screen.
        if (statisticsPresenter!=null)statisticsPresenter.sendEvent("search","click",null,null);
        InformationSearchActivity.newInstance(mActivity);
    }
}
