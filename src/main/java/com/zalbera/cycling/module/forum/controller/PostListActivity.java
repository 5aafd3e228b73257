/*
 * Shows a forum's threads in two tabs, latest and digest, each a PostListFragment for the same
 * fid, with the tab strip placed in the toolbar. The activity is on the Otto bus from onCreate to
 * onDestroy. It receives CanPostNewEvent, which decides whether the floating button opens the
 * new-post screen, and it posts RefreshPostOrderByEvent when the user changes reply order in the
 * "more" dialog. Some fab taps also send a statistics event through StatisticsPresenter.
 */
package com.zalbera.cycling.module.forum.controller;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip1;
import com.zalbera.cycling.module.forum.event.CanPostNewEvent;
import com.zalbera.cycling.module.forum.event.RefreshPostOrderByEvent;
import com.zalbera.cycling.module.forum.widget.PostMoreDialogFragment;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_post_list)
@OptionsMenu(R.menu.menu_comm)
public class PostListActivity extends ToolbarActivity {

    /**
     * Read from the intent. While it is null or empty, the fab does nothing.
     */
    private String fid;

    private String forumName;
    private List<Fragment> fragmentList;
    private List<String> fragmentTitles;
    private PagerSlidingTabStrip1 pagerTab;
    private StatisticsContract.Presenter statisticsPresenter;

    /**
     * The reply-order choice. It is passed to both tabs at creation and to the dialog, and it
     * changes only in onNewReply.
     */
    private boolean isNewReply = true;

    @ViewById(R.id.viewPager)
    ViewPager viewPager;
    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;

    public static void newInstance(Context context, String fid, String forumName) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("forum_name", forumName);
        IntentUtil.startActivity(context, PostListActivity_.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so updateCanPostNew can be called at any
        // point in between, even before the views exist.
        BusProvider.getInstance().register(this);
        statisticsPresenter = new StatisticsPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }

    /**
     * initBar must run before initData: it creates pagerTab, which initData binds to the pager.
     */
    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        initBar();
        initData();

    }

    private void initData() {
        fragmentList = new ArrayList<>();
        fragmentTitles = new ArrayList<>();
        // Tabs are built only when the intent has the bundle. Otherwise the pager gets no adapter
        // and fid stays null.
        if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            fid = bundle.getString("fid");
            forumName = bundle.getString("forum_name");
            // Both tabs share fid and order; only the last argument differs, false for the normal
            // list and true for the digest list.
            fragmentList.add(PostListFragment.newInstance(fid, isNewReply, false));
            fragmentList.add(PostListFragment.newInstance(fid, isNewReply, true));
            fragmentTitles.add("最新");
            fragmentTitles.add("精华");
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitles);
            viewPager.setAdapter(adapter);
            // A limit equal to the tab count (2) keeps both fragments retained, so both stay
            // subscribed and both reload on an order change.
            viewPager.setOffscreenPageLimit(fragmentTitles.size());
            pagerTab.setViewPager(viewPager);
        }
    }


    /**
     * The toolbar title is hidden and the tab-strip layout is added to the toolbar filling its
     * width and height, so the tabs take its place.
     */
    private void initBar() {
        if (getSupportActionBar() != null) {
            SystemBarUtils.initStatusOrNavigation(this, true, false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View customView = View.inflate(this, R.layout.toolbar_pager_tab, null);
            pagerTab = (PagerSlidingTabStrip1) customView.findViewById(R.id.viewpager_title);
            mToolbar.addView(customView, params);
        }
    }

    /**
     * The shared common menu item is retitled and given the "more" icon each time the menu is
     * prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuItem != null) {
            menuItem.setTitle("更多");
            menuItem.setIcon(R.mipmap.ic_more_white);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem(R.id.menu_common)
    void menuMore() {
        // The dialog opens with the current order preselected.
        PostMoreDialogFragment moreFragment = PostMoreDialogFragment.newInstance(isNewReply);
        moreFragment.setOnMoreClick(new PostMoreDialogFragment.OnMoreClick() {
            @Override
            public void onShowPic(DialogFragment dialog, boolean isShowPic) {
                super.onShowPic(dialog, isShowPic);
                SettingUtil.setShowPostImg(PostListActivity.this, isShowPic);
            }

            @Override
            public void onNewReply(DialogFragment dialog, boolean isNewReply) {
                super.onNewReply(dialog, isNewReply);
                // The event is posted only when the choice actually changes, so picking the
                // current order does not reload both lists.
                if (PostListActivity.this.isNewReply != isNewReply) {
                    PostListActivity.this.isNewReply = isNewReply;
                    BusProvider.getInstance().post(new RefreshPostOrderByEvent(isNewReply));
                }
            }
        });
        moreFragment.show(getSupportFragmentManager());
    }

    /**
     * False until a CanPostNewEvent arrives, so a tap before forum info loads shows the
     * no-permission toast.
     */
    private boolean canNewPost = false;

    @Click(R.id.fab_forum)
    void click(View view) {
        switch (view.getId()) {
            case R.id.fab_forum:
                // Outcomes: an empty fid does nothing. If checkLoginForResult returns false, the
                // statistics event is still sent. If logged in without permission, a toast is
                // shown and the break skips statistics. If logged in with permission, the post
                // editor opens and statistics are sent.
                if (!TextUtils.isEmpty(fid)) {
                    if (UserUtils.checkLoginForResult(this)) {
                        if (canNewPost) {
                            IssuePostActivity.newInstancePost(this, fid, 0x006f);
                        } else {
                            ToastUtils.showShort(getString(R.string.no_permission_new_post));
                            break;
                        }
                    }
                    if (statisticsPresenter != null) {
                        statisticsPresenter.sendEvent("bbs_submit", "click", fid, null);
                    }
                }
                break;
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }

    /**
     * Swipe-to-finish is allowed only while the first tab (index 0) is selected.
     */
    @Override
    public boolean canSlideFinish() {
        return viewPager.getCurrentItem() == 0;
    }


    /**
     * Both tabs post this event, and the value from the most recent one wins.
     */
    @Subscribe
    public void updateCanPostNew(CanPostNewEvent event) {
        canNewPost = event.canPostNew;
    }
}
