/*
 * Hosts one topic's screen: a header image, a tab pager of live, discussion and news fragments, a
 * reply bar for the discussion tab, and a write button for admins. Start-up values come from the
 * intent bundle. The pager, the header size and the red-point position depend on "type" and
 * "select". A MainEvent on the Otto bus carries the topic's top data. It sets the header image,
 * the admin flag, the topic name and the share data, and may start a BananaCoinRunnable when an
 * rss id was given. ShowRedPointEvent from the live tab shows the point beside its tab, and
 * selecting tab 0 hides it again.
 */
package com.zalbera.cycling.module.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.live.bean.LiveMainTop;
import com.zalbera.cycling.module.live.contract.PostDiscussContract;
import com.zalbera.cycling.module.live.event.MainEvent;
import com.zalbera.cycling.module.live.event.ShowRedPointEvent;
import com.zalbera.cycling.module.live.presenter.PostDiscussPresenter;
import com.zalbera.cycling.module.live.view.PostLiveActivity;
import com.zalbera.cycling.module.live.widget.LiveReplyView;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LiveMainActivity extends SlideFinishBaseActivity implements LiveReplyView.OnSendReplayListener
    , PostDiscussContract.View

{

    /**
     * "type" is compared with TYPE_1 and THREE to place the red point, and it also sets the page
     * count in PageViewAdapter. TWO and TYPE_1 share the value 1.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TWO = 1;
    public static final int THREE = 2;
    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.reply_view)
    LiveReplyView replyView;
    @BindView(R.id.fab_write)
    FloatingActionButton fabWrite;
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.point)
    ImageView point;
    MenuItem menuItem;
    private boolean isAD;
    private BananaCoinRunnable bananaCoinRunnable;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private String ztid;
    private String ztname;
    private LiveMainTop liveTopData;
    private String rssId;
    private int type;
    private int select;
    private PostDiscussContract.Presenter postDiscussPresenter;

    /**
     * Set from MainEvent's is_admin == 1. It decides whether the write button may show on tab 0.
     */
    private boolean hasPostLive = false;

    /**
     * init reads these keys back from the intent's "bundle" extra, so the key strings must match
     * on both sides.
     */
    public static void newInstance(Context context, String ztid, int type, int select) {
        Bundle bundle = new Bundle();
        bundle.putString("ztid", ztid);
        bundle.putInt("type", type);
        bundle.putInt("select", select);
        IntentUtil.startActivity(context, LiveMainActivity.class, bundle);
    }

    /**
     * "rss_id" and "is_ad" are only used when a MainEvent arrives, to build the
     * BananaCoinRunnable.
     */
    public static void newInstance(Context context, String ztid, int type, int select, String rri_id, boolean isAD) {
        Bundle bundle = new Bundle();
        bundle.putString("ztid", ztid);
        bundle.putInt("type", type);
        bundle.putInt("select", select);
        bundle.putString("rss_id", rri_id);
        bundle.putBoolean("is_ad", isAD);
        IntentUtil.startActivity(context, LiveMainActivity.class, bundle);
    }

    private PageViewAdapter pageViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main);
        ButterKnife.bind(this);
        init();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // The runnable is destroyed and cleared before the presenter it was given is destroyed.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        if (postDiscussPresenter != null) {
            postDiscussPresenter.destroy();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    void init() {
        SystemBarUtils.initStatusOrNavigation(this, true, false, Color.BLACK);
        postDiscussPresenter = new PostDiscussPresenter(this);
        bananaCoinPresenter = new BananaCoinPresenter();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_gray);
        // A start without the "bundle" extra makes bundle null and the next line throws. Only the
        // newInstance methods supply it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ztid = bundle.getString("ztid");
        type = bundle.getInt("type");
        select = bundle.getInt("select");
        rssId = bundle.getString("rss_id");
        isAD = bundle.getBoolean("is_ad");
        initData();
    }

    private void initData() {
        int width = DisplayUtils.getScreenWidth(this);
        // The header keeps a 640:160 ratio. For example, a 1080 px wide screen gives 1080 * 160 /
        // 640 = 270 px.
        int height = width * 160 / 640;
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        params.height = height;
        topImage.setLayoutParams(params);
        pageViewAdapter = new PageViewAdapter(getSupportFragmentManager(), type);
        mViewPager.setAdapter(pageViewAdapter);
        mViewPager.setCurrentItem(select);
        indicator.setViewPager(mViewPager);
        indicator.setTextSelectedColorResource(R.color.red);
        indicator.setTextColorResource(R.color.text_third_gray_color);
        indicator.setTextSize(DisplayUtils.dip2px(this, 14));
        indicator.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // Keeps every page alive, so switching tabs never destroys LiveFragment's loaded list or
        // its bus registration.
        mViewPager.setOffscreenPageLimit(pageViewAdapter.getCount());
        // The reply bar shows at once when the discussion tab starts selected. Otherwise both stay
        // hidden until a page change or MainEvent decides they should show.
        replyView.setVisibility(mViewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
        replyView.setOnSendReplay(this);
        fabWrite.setVisibility(View.GONE);
        // The point is moved 80 dp in for type 1 and 60 dp in for type 2. Type 0 keeps the
        // layout's default position.
        if (type == TYPE_1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(point.getLayoutParams());
            layoutParams.setMargins(DisplayUtils.dip2px(this, 80), 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            point.setLayoutParams(layoutParams);
        } else if (type == THREE){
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
                // The write button shows only on tab 0 and only for admins, and the reply bar only
                // on tab 1.
                fabWrite.setVisibility(position == 0 && hasPostLive ? View.VISIBLE : View.GONE);
                replyView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // Opening the live tab counts as seeing its new content, so the red point is
                // hidden.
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
        // menuItem is null until onCreateOptionsMenu runs. invalidateOptionsMenu from onMainEvent
        // brings the code back here.
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_share_gray);
            menuItem.setTitle(R.string.share);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            menuShare();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void menuShare() {
        // Sharing does nothing until a MainEvent has supplied liveTopData.
        if (liveTopData == null) {
            return;
        }

        String content = Html.fromHtml(liveTopData.getIntro()).toString().trim();
        // The plain-text intro is capped at 128 characters: a 300-character intro keeps its first
        // 128, and a 50-character one is kept whole.
        content = content.substring(0, content.length() > 128 ? 128 : content.length());
        ShareDialogFragment dialogFragment = ShareDialogFragment.newInstance(Url.LIVE_SHARE + ztid, liveTopData.getZtname() + "-示例线上直播Live", liveTopData.getZtimg(), content);
        dialogFragment.show(getSupportFragmentManager());
    }

    @OnClick(R.id.fab_write)
    void onClick(View view) {
        // ztname is set only by onMainEvent, so a tap before that does nothing.
        if (TextUtils.isEmpty(ztname)) {
            return;
        }
        PostLiveActivity.newInstance(this, ztid, ztname);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch above the reply bar's top edge hides its face keyboard. The event is still
        // dispatched as usual.
        if (ev.getY() < replyView.getY()) {
            replyView.hideFaceKey();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean canSlideFinish() {
        if (mViewPager == null) {
            return true;
        }
        // Only the first page allows the slide-to-finish gesture, and the other pages leave
        // horizontal swipes to the pager.
        return mViewPager.getCurrentItem() == 0;
    }

    @Override
    public void finish() {
        // Every finish, including the back arrow's, is ignored while replyView reports isLiving.
        if (replyView.isLiving()) {
            return;
        }
        super.finish();
    }

    @Subscribe
    public void onMainEvent(MainEvent mainEvent) {
        if (mainEvent == null || mainEvent.liveMainTop == null) {
            return;
        }
        if (!TextUtils.isEmpty(mainEvent.liveMainTop.getZtimg())) {
            Glide.with(this).load(mainEvent.liveMainTop.getZtimg()).placeholder(R.drawable.bg_image_placeholder_long).error(R.drawable.bg_image_placeholder_long).into(topImage);
        }
        hasPostLive = mainEvent.liveMainTop.getIs_admin() == 1;
        this.ztname = mainEvent.liveMainTop.getZtname();
        // Recomputed here because the admin flag can change after the tab was already selected.
        fabWrite.setVisibility(mViewPager.getCurrentItem() == 0 && hasPostLive ? View.VISIBLE : View.GONE);
        this.liveTopData = mainEvent.liveMainTop;
        invalidateOptionsMenu();

        // The coin runnable is built only when the screen was opened with an rss id, and a later
        // MainEvent replaces the stored reference.
        if (toolbar != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(toolbar, rssId, isAD, bananaCoinPresenter);
        }
    }

    @Subscribe
    public void showRedPoint(ShowRedPointEvent event) {
        if (point == null || event == null) {
            return;
        }
        // Only key 1 shows the point. Key 0 from LiveFragment's lazy load is ignored here.
        if (event.getKey() == 1) {
            point.setVisibility(View.VISIBLE);
        }

    }

    /******** 讨论发言 ***********/
    @Override
    public void onSend(String tid, String msg) {
        if (TextUtils.isEmpty(ztid)) {
            return;
        }
        // Posting stops here when the user is not logged in.
        if (!UserUtils.checkLoginForResult(this)) {
            return;
        }
        postDiscussPresenter.onPostDiscuss(ztid, msg, tid);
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
        // Input is cleared only on success, so a failed post keeps the typed text.
        replyView.clearAndHideKeyboard();
    }

    /******** PageViewAdapter ***********/
    private class PageViewAdapter extends FragmentStatePagerAdapter {

        /**
         * Pre-filled with three nulls so getItem can create each fragment on first use and cache
         * it at its index.
         */
        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<CharSequence> mTitleList = new ArrayList<>();
        private int size;

        public PageViewAdapter(FragmentManager fm, int size) {
            super(fm);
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
            // "size" is the launch type, so getCount gives type + 1 pages: type 0 shows only 直播,
            // type 1 adds 讨论, and type 2 shows all three.
            this.size = size;
        }

        @Override
        public int getCount() {
            if (mTitleList == null) {
                return 0;
            }
            // mTitleList is always set in the field initializer, so the 0 branch is not taken for
            // an adapter built here.
            return size + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitleList != null) {
                return mTitleList.get(position);
            }
            return super.getPageTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (mFragmentList.get(0) == null) {
                        mFragmentList.set(0, LiveFragment.newInstance(ztid));
                    }
                    return mFragmentList.get(0);
                case 1:
                    if (mFragmentList.get(1) == null) {
                        mFragmentList.set(1, LiveDetailFragment.newInstance(ztid));
                    }
                    return mFragmentList.get(1);
                case 2:
                    if (mFragmentList.get(2) == null) {
                        mFragmentList.set(2, InformationListFragment.newInstance(ztid));
                    }
                    return mFragmentList.get(2);
            }
            // Positions beyond 2 have no fragment. getCount stays within range for types 0 to 2.
            return null;
        }
    }


}
