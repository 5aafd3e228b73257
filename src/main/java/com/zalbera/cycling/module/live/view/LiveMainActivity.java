/*
 * Shows one live topic, identified by ztid, as a tabbed pager whose tab count comes from the
 * launch type, under a header image sized from the screen width. The activity registers on the
 * shared event bus for its whole lifetime. Through the bus it receives the topic header data and
 * red-dot signals from the live-feed page. Those events fill the header image, the admin-only
 * write button and the share menu, so sharing and posting do nothing until a MainEvent has
 * arrived. The page shown decides whether the write button and the discussion reply bar are
 * visible and whether swipe-to-finish is allowed.
 */
package com.zalbera.cycling.module.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.live.bean.LiveMainTop;
import com.zalbera.cycling.module.live.contract.PostDiscussContract;
import com.zalbera.cycling.module.live.event.MainEvent;
import com.zalbera.cycling.module.live.event.ShowRedPointEvent;
import com.zalbera.cycling.module.live.presenter.PostDiscussPresenter;
import com.zalbera.cycling.module.live.widget.LiveReplyView;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * 直播详情
 */
@EActivity(R.layout.activity_live_main)
@OptionsMenu(R.menu.menu_comm)
public class LiveMainActivity extends SlideFinishBaseActivity
        implements LiveReplyView.OnSendReplayListener
        , PostDiscussContract.View {

    @ViewById(R.id.viewPager)
    ViewPager mViewPager;
    @ViewById(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @ViewById(R.id.reply_view)
    LiveReplyView replyView;
    @ViewById(R.id.fab_write)
    FloatingActionButton fabWrite;
    @ViewById(R.id.top_image)
    ImageView topImage;
    /**
     * True only when the latest MainEvent reported is_admin == 1. Together with the page index, it
     * controls whether the write button is shown.
     */
    private boolean hasPostLive = false;
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;

    private String ztid;
    private String ztname;
    private PostDiscussContract.Presenter postDiscussPresenter;
    /**
     * Index of the page to open first. It is passed straight to setCurrentItem, so 0 opens the
     * live page and 1 opens the discussion page.
     */
    private int select;
    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Launch type. It is passed to PageViewAdapter as its size, so the page count is type + 1. It
     * also picks the red-dot offset in initData.
     */
    private int type;
    /**
     * Header data from the last MainEvent. It stays null until that event arrives, and menuShare
     * does nothing while it is null.
     */
    private LiveMainTop liveTopData;
    PageViewAdapter pageViewAdapter;
    @ViewById(R.id.point)
    ImageView point;


    /**
     * Values compared with type to position the red dot. TWO (1) means two tabs and THREE (2)
     * means three, because the page count is type + 1.
     */
    public static final int TWO = 1;
    public static final int THREE = 2;

    /**
     * Packs topic id, type and start page into a Bundle and opens the generated LiveMainActivity_
     * subclass. init reads these keys back by the same names.
     */
    public static void newInstance(Context context, String zt, int type, int select) {
        Bundle bundle = new Bundle();
        bundle.putString("ztid", zt);
        bundle.putInt("type", type);
        bundle.putInt("select", select);
        IntentUtil.startActivity(context, LiveMainActivity_.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the Subscribe handlers active for
        // the activity's whole life, including while it is in the background.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Runs after the annotated views are bound. The toolbar is made transparent with an empty
     * title so the header image shows through.
     */
    @AfterViews
    void init() {
        SystemBarUtils.initStatusOrNavigation(this, true, false, Color.BLACK);
        postDiscussPresenter = new PostDiscussPresenter(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_gray);
        // Reads the arguments from the "bundle" extra. If that extra is absent, the next line
        // throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ztid = bundle.getString("ztid");
        type = bundle.getInt("type");
        select = bundle.getInt("select");
        initData();
    }

    private void initData() {
        // Header height is a quarter of the screen width (160/640). For example, a 1080 px wide
        // screen gives 1080 * 160 / 640 = 270 px.
        int height = DisplayUtils.getScreenWidth(this) * 160 / 640;
        ViewGroup.LayoutParams lp = topImage.getLayoutParams();
        lp.height = height;
        topImage.setLayoutParams(lp);
        pageViewAdapter = new PageViewAdapter(getSupportFragmentManager(), type);
        mViewPager.setAdapter(pageViewAdapter);
        mViewPager.setCurrentItem(select);
        indicator.setViewPager(mViewPager);
        indicator.setTextSelectedColorResource(R.color.red);
        indicator.setTextColorResource(R.color.text_third_gray_color);
        indicator.setTextSize(DisplayUtils.dip2px(this, 14));
        indicator.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // Keeping every page offscreen means no fragment is destroyed on swipe. The live page
        // therefore keeps receiving bus events and can raise the red dot while hidden.
        mViewPager.setOffscreenPageLimit(pageViewAdapter.getCount());
        // The reply bar belongs to the discussion page (index 1). The same check repeats in
        // onPageSelected for later swipes.
        replyView.setVisibility(mViewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
        replyView.setOnSendReplay(this);
        fabWrite.setVisibility(View.GONE);
        // Moves the red dot horizontally to match the tab layout: 80 dp for two tabs, 60 dp for
        // three. Any other type keeps the layout's own position.
        if (type == TWO) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(point.getLayoutParams());
            layoutParams.setMargins(DisplayUtils.dip2px(this, 80), 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            point.setLayoutParams(layoutParams);
        } else if (type == THREE) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(point.getLayoutParams());
            layoutParams.setMargins(DisplayUtils.dip2px(this, 60), 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            point.setLayoutParams(layoutParams);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The write button needs both the live page and admin rights. The same rule is
                // applied in onMainEvent when the admin flag arrives.
                fabWrite.setVisibility(position == 0 && hasPostLive ? View.VISIBLE : View.GONE);
                replyView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // Returning to the live page clears the red dot. Leaving it never shows the dot,
                // because only a ShowRedPointEvent with key 1 does that.
                if (position == 0) {
                    point.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu item may not be bound yet on the first call. Once it is, it is redrawn as a
        // share action every time the menu is invalidated.
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_share_gray);
            menuItem.setTitle(R.string.share);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem(R.id.menu_common)
    void menuShare() {
        if (liveTopData != null) {
            // HTML tags in the intro are stripped and the text is trimmed before it becomes the
            // share description.
            String con = Html.fromHtml(liveTopData.getIntro()).toString().trim();
            // Caps the description at 128 characters. A 300-character intro keeps its first 128; a
            // 50-character intro is used whole.
            String des = con.substring(0, con.length() > 128 ? 128 : con.length());
            String targetUrl = Url.LIVE_SHARE + ztid;
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(targetUrl, liveTopData.getZtname(),
                    liveTopData.getZtimg(), des);
            shareDialogFragment.show(getSupportFragmentManager());
        }
    }


    @Click(R.id.fab_write)
    void onClick(View v) {
        // ztname is filled only by onMainEvent, so tapping before the header data arrives does
        // nothing.
        if (!TextUtils.isEmpty(ztname)) {
            PostLiveActivity.newInstance(this, ztid, ztname);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch above the reply bar's top edge closes its face/keyboard panel. The touch is
        // still dispatched normally afterwards.
        if (ev.getY() < replyView.getY()) {
            replyView.hideFaceKey();
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void finish() {
        // While replyView.isLiving() returns true, finish calls are ignored and the activity stays
        // open.
        if (!replyView.isLiving()) {
            super.finish();
        }

    }

    @Subscribe
    public void onMainEvent(MainEvent mainEvent) {
        if (mainEvent != null) {
            // Glide loads the header image only when a URL is present. Otherwise the image view
            // keeps whatever it already shows.
            if (!TextUtils.isEmpty(mainEvent.liveMainTop.getZtimg())) {
                Glide.with(this)
                        .load(mainEvent.liveMainTop.getZtimg())
                        .dontAnimate()
                        .placeholder(R.drawable.bg_image_placeholder_long)
                        .error(R.drawable.bg_image_placeholder_long)
                        .into(topImage);
            }
            hasPostLive = mainEvent.liveMainTop.getIs_admin() == 1;
            ztname = mainEvent.liveMainTop.getZtname();
            fabWrite.setVisibility(mViewPager.getCurrentItem() == 0 && hasPostLive ? View.VISIBLE : View.GONE);
            liveTopData = mainEvent.liveMainTop;
            // Forces onPrepareOptionsMenu to run again now that share data exists.
            invalidateOptionsMenu();
        }
    }


    @Subscribe
    public void showRedPoint(ShowRedPointEvent event) {
        // Only key 1 shows the dot. The live page posts key 0 when it lazily loads, and that value
        // is ignored here.
        if (point != null && event != null && event.getKey() == 1) {
            point.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSend(String rid, String message) {
        // Without a topic id, the reply is dropped silently.
        if (TextUtils.isEmpty(ztid)) {
            return;
        }
        // Posts only when the user is already logged in. Otherwise checkLoginForResult handles the
        // login step and the reply is not sent.
        if (UserUtils.checkLoginForResult(this)) {
            postDiscussPresenter.onPostDiscuss(ztid, message, rid);
        }
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onPostDiscussSuccess() {
        // Called by the presenter after a successful post, so the typed text is kept if posting
        // fails.
        replyView.clearAndHideKeyboard();
    }

    @Override
    public boolean canSlideFinish() {
        // Swipe-to-finish is allowed only on the first page. A null pager (before view binding)
        // also allows it.
        if (mViewPager == null || mViewPager.getCurrentItem() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Supplies the pages in fixed order (live feed, discussion, news), each built for the same
     * ztid. It creates a page only when the pager first asks for that index.
     */
    private class PageViewAdapter extends FragmentStatePagerAdapter {

        /**
         * Three null slots, one per page index. getItem fills each slot once and returns the
         * cached fragment after that.
         */
        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<CharSequence> mTitleList = new ArrayList<>();
        private int size;

        public PageViewAdapter(FragmentManager fm, int size) {
            super(fm);
            // The lists were just created empty, so these blocks run on every construction.
            if (mFragmentList.size() == 0) {
                mFragmentList.add(null);
                mFragmentList.add(null);
                mFragmentList.add(null);
            }
            if (mTitleList.size() == 0) {
                mTitleList.add("直播");
                mTitleList.add("讨论");
                mTitleList.add("资讯");
            }
            this.size = size;
        }

        @Override
        public int getCount() {
            // Page count is size + 1. For example, size 1 shows "直播" and "讨论", and size 2 adds
            // "资讯".
            return mTitleList == null ? 0 : size + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList != null ? mTitleList.get(position) : super.getPageTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Indexes outside 0–2 return null.
            switch (position) {
                case 0:
                    if (mFragmentList.get(0) == null) {
                        mFragmentList.set(0, LiveNowFragment.newInstance(ztid));
                    }
                    fragment = mFragmentList.get(0);
                    break;
                case 1:
                    if (mFragmentList.get(1) == null) {
                        mFragmentList.set(1, LiveDetailFragment.newInstance(ztid));
                    }
                    fragment = mFragmentList.get(1);
                    break;
                case 2:
                    if (mFragmentList.get(2) == null) {
                        mFragmentList.set(2, InformationListFragment.newInstance(ztid));
                    }
                    fragment = mFragmentList.get(2);
                    break;
            }
            return fragment;
        }
    }

}
