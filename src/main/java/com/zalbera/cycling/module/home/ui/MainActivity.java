/*
 * Hosts the main screen: a five-item bottom navigation bar whose tab indexes map to fragments in
 * fragmentList and tags in tagList. onCreate binds the views, and init then builds the bar and
 * fragments, schedules the guide, starts the home presenter and picks the starting tab from the
 * intent. Selecting a tab runs switchTab, which hides the current fragment, adds or shows the next
 * one and sets the status bar colour. Bus subscriptions handle message counts, version updates and
 * channel navigation, and they keep a badge on the last tab in step with the notice count. A
 * register dialog requested after state is saved is held back until onPostResume.
 */
package com.zalbera.cycling.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.home.mvp.HomeContract;
import com.zalbera.cycling.module.home.mvp.HomePresenter;
import com.zalbera.cycling.module.home.view.BananaRegisterDialogFragment;
import com.zalbera.cycling.module.information.bean.InfoNavigation;
import com.zalbera.cycling.module.information.controller.InformationChannelContainerActivity;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashFragment;
import com.zalbera.cycling.module.person.controller.PersonNoticeActivity;
import com.zalbera.cycling.module.version.VersionUpdateEvent;
import com.zalbera.cycling.module.version.VersionUpdateHelper;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libwidget.guideview.Guide;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlRemoteImageGetter;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener, HomeContract.View {
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    /**
     * Runs parallel to tagList: index i holds the fragment for bottom tab i. Both lists must be
     * filled in the same order as the bar items.
     */
    private List<Fragment> fragmentList;
    private List<String> tagList = new ArrayList<>();

    private Fragment mineFragment;
    private BadgeItem numberBadge;
    /**
     * Index of the tab currently shown, starting at 0. switchTab hides the fragment at this index
     * before it updates the value.
     */
    private int selectedPosition = 0;
    private HomeContract.Presenter homePresenter;
    /**
     * Set to true in onSaveInstanceState and back to false in onPostResume. While it is true,
     * dialogs are deferred or skipped.
     */
    private boolean isStateSave;
    /**
     * Holds at most one pending dialog, and a later request replaces an earlier one.
     */
    private Runnable showDialogRunnable;
    private StatisticsContract.Presenter statisticPresenter = new StatisticsPresenter();
    private VersionUpdateHelper versionUpdateHelper;
    private int noticeNum = 0;

    /**
     * Puts the tab index under INTENT_EXTRA_MAIN_INDEX in a bundle that is handed to
     * IntentUtil.startActivity.
     */
    public static void newInstance(Context context, int postion) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_EXTRA_MAIN_INDEX, postion);
        IntentUtil.startActivity(context, MainActivity.class, bundle);
    }

    /**
     * The order matters: initNavigationBar fills fragmentList before initData selects a tab, and
     * selecting a tab can reach switchTab, which indexes that list.
     */
    void init() {
        initBar();
        initNavigationBar();
        initGuidePager();
        initData();
    }

    private void initBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        SystemBarUtils.whiteStatusBar(this);
    }

    private void initNavigationBar() {
        bottomNavigationBar.setTabSelectedListener(this);

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        bottomNavigationBar.setAutoHideEnabled(false);
        // Badge for the last tab, created hidden. updateMessageCount shows it as a circle point
        // when the count is above zero.
        numberBadge = new BadgeItem()
                .setBorderWidth(4)
                .setCirclePointMargins(12)
                .setBorderColorResource(R.color.colorPrimary)
                .setBackgroundColorResource(R.color.colorPrimary)
                .setHideOnSelect(false)
                .hide();
        // The items are added in the same order as the fragments in addFragment, so each bar index
        // picks the matching fragment.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_nav_info_black, getResources().getString(R.string.home)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_nav_racegood_selected, getResources().getString(R.string.racegood_nav)).setInactiveIcon(getResources().getDrawable(R.mipmap.ic_nav_racegood)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_nav_tmall_black, getResources().getString(R.string.buy)).setInactiveIcon(getResources().getDrawable(R.mipmap.ic_nav_tmall_grey)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_nav_treasure_selected, getResources().getString(R.string.treasure)).setInactiveIcon(getResources().getDrawable(R.mipmap.ic_nav_treasure)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_nav_me_black, getResources().getString(R.string.me)).setBadgeItem(numberBadge))
                .setInActiveColor(R.color.text_third_gray_color)
                .setActiveColor(R.color.text_first_black_color)
                .setFirstSelectedPosition(selectedPosition)
                .initialise();

        addFragment();
    }

    private void initGuidePager() {
        if (SettingUtil.isShowGuide(MainActivity.this)) {
            // Launches the guide after a 500 ms delay, only when the setting says to show it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.startActivity(MainActivity.this, GuideActivity.class);
                    IntentUtil.overridePendingTransition3(MainActivity.this);
                }
            }, 500);
        }
    }

    private void initData() {
        homePresenter = new HomePresenter(this);
        homePresenter.start();
        initNormalData(getIntent());
    }

    private void initNormalData(Intent intent) {
        PushHelper.handlePushIntent(this, intent);
        // Without a "bundle" extra, the remembered selectedPosition is selected again and an
        // optional showTips flag opens phone binding. With the extra, the tab index comes from the
        // bundle (default 0), and a need-login flag may open the notice screen with argument 2
        // after a login check.
        if (intent == null || intent.getBundleExtra("bundle") == null) {
            bottomNavigationBar.selectTab(selectedPosition);
            boolean isShowTips = intent != null && intent.getBooleanExtra("showTips", false);
            if (isShowTips) IntentUtil.startToBindPhone(this);
        } else {
            Bundle b = intent.getBundleExtra("bundle");
            int index = b.getInt(INTENT_EXTRA_MAIN_INDEX, 0);
            bottomNavigationBar.selectTab(index);
            boolean isNeedLogin = b.getBoolean(INTENT_EXTRA_IS_NEED_LOGIN, false);
            if (isNeedLogin && UserUtils.checkLoginForResult(this)) {
                PersonNoticeActivity.launch(this, 2);
            }
        }
    }

    private void addFragment() {
        fragmentList = new ArrayList<>();
        // This order defines the tab indexes: info 0, racegood 1, mall 2, community 3, mine 4.
        addFragment(InformationFragmentV3.newInstance(), "info");
        addFragment(new WebviewFragment(), "racegood");
        addFragment(HomeBuyFragment.newInstance("https://mall.example/"), "mall");
        addFragment(new TreasureFragment(), "community");
        mineFragment = MineFragment.newInstance();
        addFragment(mineFragment, "mine");
    }

    private void addFragment(Fragment fragment, String tag) {
        tagList.add(tag);
        // After the activity is recreated, the fragment manager may already hold a fragment with
        // this tag. That instance is hidden and reused in place of the new one, so no second copy
        // is added.
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            //返回时状态复原
            getSupportFragmentManager().beginTransaction().hide(f).commit();
            fragmentList.add(f);
        } else {
            fragmentList.add(fragment);
        }
    }

    private void switchTab(int position) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Uses the old selectedPosition, so it must run before the field is updated below. On a
        // first selection both indexes can be the same, and the hide followed by show leaves that
        // fragment visible.
        trans.hide(fragmentList.get(selectedPosition));
        Fragment next = fragmentList.get(position);
        if (!next.isAdded()) {
            trans.add(R.id.fl_container, next, tagList.get(position));
        }
        trans.show(next);
        // Allowing state loss lets the switch go through even after state was saved, though the
        // change can then be lost if the activity is recreated.
        trans.commitAllowingStateLoss();

        selectedPosition = position;

        boolean isMineFragment = next instanceof MineFragment;
        if (isMineFragment) {
            // Entering the mine tab posts the stored notice count on the bus, which also reaches
            // onMessageEvent here and refreshes the badge.
            Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
            BusProvider.getInstance().post(new InfoMessageEvent(notice.getNumLoginAll()));
        }
        if (isMineFragment) SystemBarUtils.setupStatusBar(this, R.color.colorPrimary);
        else if (next instanceof WebviewFragment) {
            SystemBarUtils.setupStatusBar(this, R.color.racegood_blue);
        } else SystemBarUtils.whiteStatusBar(this);
    }

    @Override
    public void onTabSelected(int position) {
        switchTab(position);
    }

    @Override
    public void onTabUnselected(int position) {
        Logger.i("onTabUnselected:" + position);
    }

    @Override
    public void onTabReselected(int position) {
        // Reselecting tab 1 scrolls to the top only if its fragment is a NewsFlashFragment. Tab 0
        // is cast to InformationFragmentV3 and scrolled to the top.
        if (position == FLASH_TAB_POS) {
            if (fragmentList.get(position) instanceof NewsFlashFragment) {
                NewsFlashFragment fragment = (NewsFlashFragment) fragmentList.get(position);
                fragment.backToTop(null);
            }
        } else if (position == NEWS_TAB_POS) {
            InformationFragmentV3 fragment = (InformationFragmentV3) fragmentList.get(position);
            fragment.backToTop();
        }
    }

    @Override
    public void onLoginAgain() {
        UserUtils.logout();
        // The message says the logged-in user has expired and must log in again. Logout runs
        // first, then the login screen is opened for a result.
        ToastUtils.showShort("当前登录用户已过期，请重新登录");
        UserUtils.gotoLoginForResult(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isStateSave = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        isStateSave = true;
    }

    /**
     * Only delegates to super; isStateSave is cleared in onPostResume instead.
     */
    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();
    }

    @Override
    public void onShowRegisterDialog(final String tips) {
        // Showing a dialog fragment after state is saved would commit on saved state, so the
        // request is stored and replayed in onPostResume.
        if (!isStateSave) {
            showDialog(tips);
        } else {
            showDialogRunnable = new Runnable() {
                @Override
                public void run() {
                    showDialog(tips);
                }
            };
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        isStateSave = false;
        // The null check covers a resume before the views are bound. Posting to the view's queue
        // runs the dialog after the current resume pass, and clearing the field makes it run once.
        if (showDialogRunnable != null && bottomNavigationBar != null) {
            bottomNavigationBar.post(showDialogRunnable);
            showDialogRunnable = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Tab 1 holds the WebviewFragment; if it consumes the back press, nothing else happens.
        // Otherwise a visible guide is hidden. super is not called, so exiting on back is left to
        // onKeyDown and the presenter's exitApp.
        if (selectedPosition == 1) {
            WebviewFragment fm = (WebviewFragment) fragmentList.get(FLASH_TAB_POS);
            if (fm.onBackPressed()) {
                return;
            }
        }
        if (Guide.isVisible(this)) {
            Guide.hideCurrent(MainActivity.this);
            return;
        }
    }

    private static final String INTENT_EXTRA_MAIN_INDEX = "main_index";
    private static final String INTENT_EXTRA_IS_NEED_LOGIN = "is_need_login";
    private static final int FLASH_TAB_POS = 1;
    private static final int NEWS_TAB_POS = 0;
    private static final int YOUZAN_TAB = 2;

    /**
     * Checks again at run time because a deferred runnable may fire after the activity has
     * finished or saved state again.
     */
    private void showDialog(String tips) {
        if (isFinishing()) return;
        if (isStateSave) return;
        BananaRegisterDialogFragment.newInstance(tips).show(getSupportFragmentManager());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch first dismisses a visible guide and is then dispatched as normal.
        if (Guide.isVisible(MainActivity.this)) {
            Guide.hideCurrent(MainActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key lets the presenter's exitApp run before normal key handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (homePresenter != null) {
                homePresenter.exitApp();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the intent handling again so that a launch into an existing instance can switch
        // tabs.
        initNormalData(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before init, which uses bottomNavigationBar.
        ButterKnife.bind(this);
        init();
        BusProvider.getInstance().register(this);
        PushHelper.showPushPermissionDialog(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        if (homePresenter != null) {
            homePresenter.destroy();
        }
        // Clears the HTML text library's static drawable cache when the main screen is destroyed.
        if (HtmlRemoteImageGetter.drawableLruCache != null) {
            HtmlRemoteImageGetter.drawableLruCache.evictAll();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge from the stored user info on each resume.
        updateMessageCount(BtApplication.getInstance().getUserInfo().getNotice().getNumLoginAll());
        // The helper is created once and reused. It is started here and stopped in onPause, so
        // update checks run only while the activity is in the foreground.
        if (versionUpdateHelper == null) versionUpdateHelper = new VersionUpdateHelper(this);
        versionUpdateHelper.setShowDialogOnStart(true);
        versionUpdateHelper.setToastInfo(false);
        versionUpdateHelper.startUpdateVersion();
        if (homePresenter != null) homePresenter.handOperationMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (versionUpdateHelper != null) versionUpdateHelper.stopUpdateVersion();
    }


    /**
     * noticeNum is stored even before the badge exists, and getNoticeNum returns the last value
     * passed in.
     */
    private void updateMessageCount(int num) {
        noticeNum = num;
        if (numberBadge == null) return;
        if (num > 0) {
            numberBadge.showCirclePoint();
        } else {
            numberBadge.hide();
        }
    }

    @Subscribe
    public void onMessageEvent(InfoMessageEvent event) {
        if (event != null) {
            updateMessageCount(event.messageSum);
        }
    }

    @Subscribe
    public void hasNewVersionEvent(VersionUpdateEvent event) {
        // Ignores null events and events whose showTips is false.
        if (event == null || !event.showTips) return;
        updateMessageCount(BtApplication.getInstance().getUserInfo().getNotice().getNumLoginAll());
    }

    public void switchTabPublic(int index) {
        bottomNavigationBar.selectTab(index);
    }

    @Subscribe
    public void gotoChannel(InfoNavigation.Channel channel) {
        InformationChannelContainerActivity.newInstance(this, channel.getType(), channel.getChannel_id(), channel.getChannel_name());
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    /**
     * Moves the NewsFlashFragment to the given time before its tab is selected. The tab is
     * selected even when the fragment at index 1 is of another type.
     */
    public void switchToNewsFlash(long startTime) {
        if (fragmentList.get(FLASH_TAB_POS) instanceof NewsFlashFragment) {
            NewsFlashFragment fragment = (NewsFlashFragment) fragmentList.get(FLASH_TAB_POS);
            fragment.jumpTo(startTime);
        }
        bottomNavigationBar.selectTab(FLASH_TAB_POS);
    }
}
