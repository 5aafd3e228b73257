/*
 * Main screen. A navigation drawer's RecyclerView menu comes from ConfigData, and each single menu
 * item is paired with a content fragment; the fragments are swapped by hide/show in one container,
 * so each keeps its state. Other items open activities or flip the debug/online URL switch. The
 * activity is registered on the Otto bus from onCreate to onDestroy for message-count and version
 * events. It starts the version check on each resume and stops it on pause. The back key closes
 * the drawer, then the information column list, and otherwise needs a second press within two
 * seconds to exit.
 */
package com.zalbera.cycling.module.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.find.ui.FindMainFragment;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.forum.controller.ForumFragment;
import com.zalbera.cycling.module.home.adapter.MenuAdapter;
import com.zalbera.cycling.module.home.bean.MenuBean;
import com.zalbera.cycling.module.home.bean.MenuSectionBean;
import com.zalbera.cycling.module.home.event.MenuViewEvent;
import com.zalbera.cycling.module.home.mvp.HomeContract;
import com.zalbera.cycling.module.home.mvp.HomePresenter;
import com.zalbera.cycling.module.home.view.BananaRegisterDialogFragment;
import com.zalbera.cycling.module.information.controller.InformationDrawer1Fragment;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.module.person.controller.PersonAboutActivity;
import com.zalbera.cycling.module.person.controller.PersonActivity;
import com.zalbera.cycling.module.person.controller.PersonFeedBackActivity;
import com.zalbera.cycling.module.person.controller.PersonSettingActivity;
import com.zalbera.cycling.module.product.controller.BrandFragment;
import com.zalbera.cycling.module.topic.ui.TopicListFragment;
import com.zalbera.cycling.module.version.VersionUpdateEvent;
import com.zalbera.cycling.module.version.VersionUpdateHelper;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_home)
public class HomeActivity extends ToolbarActivity implements View.OnClickListener, HomeContract.View {

    /**
     * Its Y position is the boundary dispatchTouchEvent uses to decide whether a touch lies above
     * the content area.
     */
    @ViewById(R.id.fl_container)
    View viewContainer;
    @ViewById(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewById(R.id.navigation_recyclerview)
    RecyclerView recyclerView;
    private MenuAdapter mAdapter;
    private TextView tvName;
    private CircleImageView civPerson;
    private BGABadgeFrameLayout bgaPersonHead;

    /**
     * One fragment per single menu item, in menu order; changNavItem indexes it with the clicked
     * adapter position, so that order must line up with menu positions.
     */
    private List<Fragment> fragments;
    /**
     * Index in fragments of the fragment now shown; addFragment hides it before showing the next
     * one.
     */
    private int currentTabIndex;
    /**
     * Target index written by changNavItem before addFragment, which copies it into
     * currentTabIndex once the transaction is built.
     */
    private int index;
    /**
     * Kept apart from the list so touch, back and menu handling can close its open column list.
     */
    private InformationDrawer1Fragment informationDrawer1Fragment;
    /**
     * Static and volatile because the Timer thread resets it while the UI thread reads it in
     * exitBy2Click.
     */
    private static volatile boolean isExit = false;
    private StatisticsContract.Presenter statisticsPresenter;
    private HomeContract.Presenter homePresenter;
    private VersionUpdateHelper versionUpdateHelper;

    public static void newInstance(Context context) {
        IntentUtil.startActivity(context, HomeActivity_.class);
    }

    /**
     * Order matters: initMenu calls setupRecyclerView, which creates mAdapter and the header views
     * that updateHead and later handlers rely on.
     */
    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        initBar();
        initMainView();
        initMenu();
        initData();
    }

    private void initBar() {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
    }


    private void initMainView() {
        //侧边栏开关
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open.
        toggle.syncState();
        //显示引导界面
        if (SettingUtil.isShowGuide(HomeActivity.this)) {
            // The guide screen opens 500 ms later through a main-thread Handler.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    IntentUtil.startActivity(HomeActivity.this, GuideActivity.class);
                    IntentUtil.overridePendingTransition3(HomeActivity.this);
                }
            }, 500);
        }
    }

    private void initData() {
        statisticsPresenter = new StatisticsPresenter();
        // The presenter gets this activity as its view, which is why onShowRegisterDialog and
        // onLoginAgain are implemented at the bottom.
        homePresenter = new HomePresenter(this);
        homePresenter.start();
    }

    private void initMenu() {
        // Must run before setNewData, because it is what creates mAdapter.
        setupRecyclerView();
        List<MenuSectionBean> menus = ConfigData.generateMenus();
        mAdapter.setNewData(menus);
        fragments = new ArrayList<>();
        //设定Fragment
        for (MenuSectionBean bean : menus) {
            // Header sections and non-single entries (activities, settings toggles) get no
            // fragment, and a single entry whose id matches none below adds nothing either.
            if (!bean.isHeader) {
                if (bean.t.isSingle()) {
                    int id = bean.t.getId();
                    if (id == R.id.menu_item_info) {
                        // The assignment inside add keeps a direct reference to the information
                        // fragment for the column-list handling.
                        fragments.add(informationDrawer1Fragment = InformationDrawer1Fragment.newInstance());
                    } else if (id == R.id.menu_item_topic) {
                        fragments.add(TopicListFragment.newInstance());
                    } else if (id == R.id.menu_item_forum) {
                        fragments.add(ForumFragment.newInstance());
                    } else if (id == R.id.menu_item_product) {
                        fragments.add(BrandFragment.newInstance());
                    } else if (id == R.id.menu_item_find) {
                        fragments.add(FindMainFragment.newInstance());
                    }
                }
            }
        }
        currentTabIndex = 0;
        // If no id matched, the container stays empty and neither title nor checked item is set.
        if (fragments.size() > 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragments.get(currentTabIndex)).commitAllowingStateLoss();
            //设定标题
            setTitle(menus.get(currentTabIndex).t.getTitle());
            mAdapter.setCheckedId(menus.get(currentTabIndex).t.getId());
        }
    }

    private void setupRecyclerView() {
        final Context context = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter = new MenuAdapter());
        // Inflated with no parent, so explicit layout params are set: full width and a height of
        // 177 dp converted to pixels.
        View headView = View.inflate(context, R.layout.view_nav_header, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 177)));
        bgaPersonHead = (BGABadgeFrameLayout) headView.findViewById(R.id.bga_fl_person_head);
        tvName = (TextView) headView.findViewById(R.id.tv_person_name);
        civPerson = (CircleImageView) headView.findViewById(R.id.civ_person_head);
        tvName.setOnClickListener(this);
        civPerson.setOnClickListener(this);
        // Needs tvName and civPerson, which are assigned just above.
        updateHead();
        mAdapter.addHeaderView(headView);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MenuSectionBean bean = mAdapter.getItem(position);
                // Section headers are ignored; the raw adapter position is passed on and used as
                // the fragments index.
                if (!bean.isHeader) {
                    changNavItem(position, bean.t);
                }
            }
        });
        mAdapter.setOnSwitchChangeListener(new MenuAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(int position, MenuBean bean) {
                // Switch toggles take the same path as tapping the debug item.
                onItemSwitch(bean);
            }
        });
    }


    @Override
    public boolean canSlideFinish() {
        return false;
    }


    /**
     * Any open column list and the drawer are closed first. A single item then switches the
     * content fragment, title and checked state and posts a MenuViewEvent; the other known ids
     * open their activities or flip the debug switch. Every click, including ids that match
     * nothing, is sent to statistics with the item title.
     */
    public void changNavItem(final int pos, MenuBean bean) {
        if (informationDrawer1Fragment != null && !informationDrawer1Fragment.isHidden() && informationDrawer1Fragment.isOpenColumn()) {
            informationDrawer1Fragment.closeColumn();
        }
        drawerLayout.closeDrawers();
        if (bean.isSingle()) {
            // Must be set before addFragment, which copies index into currentTabIndex.
            index = pos;
            addFragment(fragments.get(pos));
            mToolbar.setTitle(bean.getTitle());
            mAdapter.setCheckedId(bean.getId());
            mAdapter.notifyDataSetChanged();
            // Broadcasts the new selection on the bus to any subscriber.
            BusProvider.getInstance().post(new MenuViewEvent(bean));
        } else if (bean.getId() == R.id.menu_item_set) {
            IntentUtil.startActivity(this, PersonSettingActivity.class);
        } else if (bean.getId() == R.id.menu_item_feedback) {
            IntentUtil.startActivity(this, PersonFeedBackActivity.class);
        } else if (bean.getId() == R.id.menu_item_about) {
            IntentUtil.startActivity(this, PersonAboutActivity.class);
        } else if (bean.getId() == R.id.menu_item_debug) {
            onItemSwitch(bean);
        }

        if (statisticsPresenter != null) {
            statisticsPresenter.sendEvent("entrance", "click", null, bean.getTitle());
        }
    }

    /**
     * 切换线上测试地址
     */
    private void onItemSwitch(MenuBean bean) {
        // Flipping on gives title "测试" and stores 1 under KEY_DEBUG_URL; flipping off gives "线上"
        // and stores 2. UserUtils.logout runs on every toggle, and the toast says the change
        // applies after a restart.
        bean.setSwitch(!bean.isSwitch());
        boolean state = bean.isSwitch();
        bean.setTitle(state ? "测试" : "线上");
        SPreferencesUtils.setInt(HomeActivity.this, "KEY_DEBUG_URL", state ? 1 : 2);
        UserUtils.logout();
        ToastUtils.showLong("切换为" + bean.getTitle() + "，重启应用后有效");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Example: showing fragment 0, index set to 2: fragment 0 is hidden, fragment 2 is added on
     * first use and shown, and currentTabIndex becomes 2. Choosing the current item hides and
     * shows the same fragment in one transaction.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.hide(fragments.get(currentTabIndex));
        if (!fragment.isAdded()) {
            trx.add(R.id.fl_container, fragment);
        }
        trx.show(fragment).commitAllowingStateLoss();
        currentTabIndex = index;
    }

    @Override
    public void onClick(View v) {
        // Name and avatar both lead here from the drawer header.
        switch (v.getId()) {
            case R.id.civ_person_head:
            case R.id.tv_person_name:
                drawerLayout.closeDrawers();
                // When checkLoginForResult returns false, the click is only logged as a
                // login/register entry instead of opening the profile.
                if (UserUtils.checkLoginForResult(this)) {
                    PersonActivity.launch(HomeActivity.this);
                } else {
                    if (statisticsPresenter != null) {
                        statisticsPresenter.sendEvent("my_login_reg", "click", null, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe methods receive events for the
        // activity's whole lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Null checks cover an activity destroyed before initData created the presenters.
        if (homePresenter != null) {
            homePresenter.destroy();
        }
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }

    /**
     * 触摸内容区域上方时，若资讯栏目列表已展开则将其关闭并拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The condition holds only while the information fragment is visible with its column list
        // open and the touch Y is at or above the container's Y.
        if (informationDrawer1Fragment != null
                && !informationDrawer1Fragment.isHidden()
                && (ev.getY() <= viewContainer.getY())
                && (informationDrawer1Fragment.isOpenColumn())) {
            informationDrawer1Fragment.closeColumn();
            // Returning false without calling super keeps this touch from reaching any view, so it
            // only closes the list.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Left empty so the system back action never finishes this screen; onKeyDown decides what back
     * does.
     */
    @Override
    public void onBackPressed() {
        //不做动作，不调用父类方法
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Priority for back: open drawer, then open column list, then the double-press exit; the
        // first two consume the key by returning early.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return false;
            } else if (informationDrawer1Fragment != null && !informationDrawer1Fragment.isHidden() && informationDrawer1Fragment.isOpenColumn()) {
                informationDrawer1Fragment.closeColumn();
                return false;
            } else {
                exitBy2Click();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: a press at 0 s sets isExit and shows the toast; a press at 1.5 s exits the app; a
     * press at 2.5 s finds the flag reset by the timer and starts over. The timer cancels itself
     * after that single run.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            //退出APP
            BtApplication.getInstance().exitApp();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Header and badge are refreshed on every return, so login or profile changes made
        // elsewhere show up here.
        updateHead();
        Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
        updateMessageCount(notice.getNumLoginAll());
        // The helper is created once and restarted on each resume; onPause stops it.
        if (versionUpdateHelper == null) {
            versionUpdateHelper = new VersionUpdateHelper(this);
        }
        versionUpdateHelper.setShowDialogOnStart(true);
        versionUpdateHelper.setToastInfo(false);
        versionUpdateHelper.startUpdateVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (versionUpdateHelper != null) {
            versionUpdateHelper.stopUpdateVersion();
        }
    }

    /**
     * Logged in: username plus avatar loaded by Glide, with the default head icon as placeholder
     * and on error. Otherwise: login/register prompt and the default icon.
     */
    private void updateHead() {
        UserInfo user = BtApplication.getInstance().getUserInfo();
        if (BtApplication.getInstance().isLogin()) {
            tvName.setText(user.getUsername());
            Glide.with(HomeActivity.this)
                    .load(user.getAvatar())
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_header_person)
                    .error(R.mipmap.ic_header_person)
                    .into(civPerson);
        } else {
            tvName.setText(getString(R.string.txt_login_register));
            civPerson.setImageResource(R.mipmap.ic_header_person);
        }
    }

    /**
     * The badge shows the count formatted by StringUtils.getMaxCount99 when sum is positive and is
     * hidden otherwise. The drawer icon gets a dot for messages or a pending upgrade: sum 0 with
     * an upgrade gives the dot without a badge, and sum 0 without one gives the plain icon.
     */
    private void updateMessageCount(int sum) {
        if (sum > 0) {
            bgaPersonHead.showTextBadge(StringUtils.getMaxCount99(sum));
        } else {
            bgaPersonHead.hiddenBadge();
        }
        if (sum > 0 || BtApplication.getInstance().getVersionUpdateModelCache().isNeedUpgrade()) {
            mToolbar.setNavigationIcon(R.mipmap.ic_menu_white_point_24dp);
        } else {
            mToolbar.setNavigationIcon(R.mipmap.ic_menu_white_24dp);
        }
    }

    @Subscribe
    public void onMessageEvent(InfoMessageEvent event) {
        // Null events are ignored.
        if (event != null) {
            updateMessageCount(event.messageSum);
        }
    }

    @Subscribe
    public void hasNewVersionEvent(VersionUpdateEvent event) {
        if (event == null) {
            return;
        }
        List<MenuSectionBean> list = mAdapter.getData();
        // Walks the menu data from the end and stops at the first About item.
        for (int i = list.size() - 1; i >= 0; i--) {
            MenuSectionBean bean = list.get(i);
            if (bean != null && !bean.isHeader && bean.t.getId() == R.id.menu_item_about) {
                bean.t.setHasRedPoint(event.showTips);
                mAdapter.notifyDataSetChanged();
                // When showTips is false, the toolbar icon is left as it is until the next
                // updateMessageCount call.
                if (event.showTips) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_menu_white_point_24dp);
                }
                return;
            }
        }

    }

    @Override
    public void onShowRegisterDialog(String message) {
        // Shows a register dialog with the presenter's message.
        BananaRegisterDialogFragment.newInstance(message).show(getSupportFragmentManager());
    }

    @Override
    public void onLoginAgain() {
        // Clears the in-memory user cache and the key_cache_person preference before sending the
        // user to log in again.
        ToastUtils.showShort("当前登录用户已过期，请重新登录");
        BtApplication.getInstance().getUserInfo().clearCache();
        SPreferencesUtils.clearKey(BtApplication.getInstance(), "key_cache_person");
        UserUtils.gotoLoginForResult(this);
    }
}
