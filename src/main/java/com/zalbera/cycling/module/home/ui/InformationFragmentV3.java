/*
 * Builds the information home tab: a two-page tab pager of article lists, a padded banner
 * carousel, an ad strip, shortcut buttons, an endlessly auto-scrolling news-flash list and a
 * lottery button. onCreateView binds views and then runs initUI before initData, so adapters and
 * views exist before the presenter is created and asked for banners. The presenter reports back
 * through showBanner, showNewsFlashList and showInsuranceButton, and bus events toggle the lottery
 * button and the phone tips popup. onResume and onPause start and stop both auto-scrollers, and
 * onDestroy releases the popup, both presenters and the pending news-flash work.
 */
package com.zalbera.cycling.module.home.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.common.view.BindPhoneTopTipsWindow;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.common.widget.AutoScrollRecyclerView;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.home.event.LoadLotteryEvent;
import com.zalbera.cycling.module.home.event.ScrollLotteryEvent;
import com.zalbera.cycling.module.home.mvp.InformationContractV2;
import com.zalbera.cycling.module.home.mvp.InformationPresenterV2;
import com.zalbera.cycling.module.information.adapter.BannerAdapter;
import com.zalbera.cycling.module.information.bean.Banner;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationChannelContainerActivity;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.module.information.widget.NestedCoordinatorLayout;
import com.zalbera.cycling.module.integral.view.JfMarketActivity;
import com.zalbera.cycling.module.newsflash.bean.NewsFlash;
import com.zalbera.cycling.module.newsflash.ui.FlashActivity;
import com.zalbera.cycling.module.person.event.BindSucceedEvent;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libwidget.cycleview.indicator.PagerIndicator;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @类功能描述 资讯界面
 */
public class InformationFragmentV3 extends BaseHomeTabFragment implements InformationContractV2.View {

    /**
     * Tab strip bound to vpContainer in initUI, so its tabs follow that pager's adapter titles.
     */
    @BindView(R.id.psts_info_vp)
    PagerSlidingTabStrip mTitleStrip;
    @BindView(R.id.vp_menu_info)
    ViewPager vpContainer;
    @BindView(R.id.srl_fragment_information)
    SwipeRefreshLayout mSrl;

    /**
     * Child pages in tab order, with the latest list at index 0 and the notice list at index 1;
     * shared by the tab adapter and backToTop.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private View root;

    @BindView(R.id.rl_info_news_flash)
    View mRlNewsFlash;
    @BindView(R.id.rv_info_news_flash)
    AutoScrollRecyclerView mRvNewsFlash;
    @BindView(R.id.ll_home_insurance)
    ViewGroup mVgInsurance;

    /**
     * Tab titles, matched to fragmentList by index, so both must keep the same length and order.
     */
    private String[] titles = {"最新", "关注"};
    private NewsFlashAdapter flashAdapter;
    private LayoutInflater inflater;
    /**
     * Backing list for NewsFlashAdapter, replaced only on the main thread inside
     * showNewsFlashList.
     */
    private List<NewsFlash> mNewsFlashList = new ArrayList<>();
    /**
     * Created in initData, after initUI has registered the refresh listener that calls it, so that
     * listener reads the field only when a refresh actually fires.
     */
    private InformationPresenterV2 presenter;
    private StatisticsContract.Presenter statisticsPresenter;

    @BindView(R.id.vp_banner)
    ViewPager viewPager;
    @BindView(R.id.indicator_banner)
    PagerIndicator pagerIndicator;

    BannerAdapter bannerAdapter;

    public static InformationFragmentV3 newInstance() {
        // Passes an empty arguments Bundle; no values are read back from it in this class.
        Bundle args = new Bundle();
        InformationFragmentV3 fragment = new InformationFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; ButterKnife must bind before init, since initUI uses every bound field.
        root = inflater.inflate(R.layout.fragment_information_v3, container, false);
        ButterKnife.bind(this, root);
        init();
        return root;
    }

    /**
     * Order matters: initData's presenter calls back into showBanner, which needs bannerAdapter
     * and viewPager already set up by initUI.
     */
    void init() {
        initUI();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks keep these lifecycle callbacks from failing when the views are not bound.
        if (pagerIndicator != null) {
            pagerIndicator.setAutoScroll();
        }
        if (mRvNewsFlash != null) {
            mRvNewsFlash.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pagerIndicator != null) {
            pagerIndicator.stopAutoScroll();
        }
        if (mRvNewsFlash != null) {
            mRvNewsFlash.stop();
        }
    }

    /**
     * Phone-binding tips popup, created in initUI and set to null in onDestroy; showPhoneTips
     * returns early while it is null.
     */
    BindPhoneTopTipsWindow window;

    /**
     * Dismisses a popup that is already showing before showing it again under the toolbar, so
     * repeated calls leave one popup; it is skipped while the host activity is missing or
     * finishing.
     */
    public void showPhoneTips() {
        if (window == null) {
            return;
        }
        if (window.isShowing()) {
            window.dismiss();
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            window.show(mToolbar);
        }

    }

    public void hidePhoneTips() {
        if (window != null) {
            window.dismiss();
        }
    }

    private void initUI() {
        initToolbar(mToolbar);
        showNaviBtn();

        window = new BindPhoneTopTipsWindow((BaseActivity) getActivity());
        // Delays the first tips popup by 1000 ms after the toolbar is set up; if the fragment is
        // destroyed first, window is null and showPhoneTips returns at once.
        mToolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPhoneTips();
            }
        }, 1000);
        //search btn
        View vSearch = mToolbar.findViewById(R.id.ll_toolbar_search);
        vSearch.setVisibility(View.VISIBLE);
        mToolbar.findViewById(R.id.iv_home_toolbar_icon).setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.GONE);
        // The statistics presenter is only created in initData, hence the null check before the
        // search click is reported.
        vSearch.setOnClickListener((view) -> {
            if (statisticsPresenter != null) {
                statisticsPresenter.sendEvent("search", "click", null, null);
            }
            IntentUtil.startActivity(getActivity(), SearchActivity.class);
        });

        // After a restore, the child fragment manager already holds the tab fragments; reusing
        // them keeps the pager on the instances the manager is showing instead of pairing it with
        // new ones.
        InformationLatestListFragment targetLatest = null;
        InformationNoticeListFragment targetFind = null;

        // 复用已恢复的子Fragment
        List<Fragment> fs = getChildFragmentManager().getFragments();
        for (Fragment f : fs) {
            if (f instanceof InformationLatestListFragment) {
                targetLatest = (InformationLatestListFragment) f;
            }
            if (f instanceof InformationNoticeListFragment) {
                targetFind = (InformationNoticeListFragment) f;
            }
        }
        if (targetLatest == null) {
            targetLatest = InformationLatestListFragment.newInstance(null, null);
        }

        if (targetFind == null) {
            targetFind = InformationNoticeListFragment.newInstance();
        }
        // onCreateView can run again on the same fragment object, so the list is cleared to keep
        // exactly two pages rather than adding more each time.
        fragmentList.clear();
        fragmentList.add(targetLatest);
        fragmentList.add(targetFind);

        // Final so the scroll-up and refresh callbacks below can ask it for the current page.
        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, Arrays.asList(titles));
        vpContainer.setAdapter(adapter);

        // Ad image height is screen width × 0.165625, truncated to int; a 1080 px wide screen
        // gives 178.875, so 178 px.
        adImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth(mActivity) * 0.165625F)));
        // Side padding with clipToPadding off lets the neighbouring banner pages show at the
        // edges, and the page margin keeps a gap between them.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_20), 0, getResources().getDimensionPixelOffset(R.dimen.dp_20), 0);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_7));
        bannerAdapter = new BannerAdapter(mActivity, getChildFragmentManager());
        // Keeps every banner page alive off screen; showBanner sets the limit again once the item
        // count changes.
        viewPager.setOffscreenPageLimit(bannerAdapter.getCount());
        viewPager.setAdapter(bannerAdapter);
        pagerIndicator.setViewPager(viewPager);
        mTitleStrip.setViewPager(vpContainer);
        mTitleStrip.setTextSelectedColorResource(R.color.text_first_black_color);

        // Visible page width scaled by 314/670; with a 1080 px screen, 60 px padding each side and
        // a 21 px margin, (1080 − 120 − 21) × 314 / 670 ≈ 440 px.
        float bannerHeight = (DisplayUtils.getScreenWidth(mActivity) - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - viewPager.getPageMargin()) * 314F / 670F;
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) bannerHeight));
        // Pull-to-refresh fires only when the current tab's list cannot scroll further up; the
        // cast requires every page to be a BaseInfoTabListFragment.
        mSrl.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return ((BaseInfoTabListFragment) adapter.getItem(vpContainer.getCurrentItem())).canScrollVertically(-1);
            }
        });
        // A pull refreshes only the visible tab and the news flash list; the banners are not
        // reloaded here.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((BaseInfoTabListFragment) adapter.getItem(vpContainer.getCurrentItem())).requestDataRefresh();
                presenter.getNewsFlash();
            }
        });

        // Cached for NewsFlashAdapter, which inflates its item rows with it.
        inflater = LayoutInflater.from(getActivity());
        mRvNewsFlash.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        flashAdapter = new NewsFlashAdapter();
        mRvNewsFlash.setAdapter(flashAdapter);
        mRvNewsFlash.setFocusable(false);
    }

    private void initData() {
        statisticsPresenter = new StatisticsPresenter();
        // The presenter gets this fragment as its view and a LocalCache stored under the given key
        // name.
        presenter = new InformationPresenterV2(InformationFragmentV3.this, new LocalCache(mActivity, "InformationListFragment_BannerList"));
        presenter.loadBanner();
        // For that one analytics channel, the insurance group starts hidden and is shown only if
        // the presenter calls showInsuranceButton; on every other channel it keeps its layout
        // visibility.
        if ("baidu".equals(AnalyticsConfig.getChannel(getActivity()))) {
            mVgInsurance.setVisibility(View.GONE);
            presenter.checkInsurance();
        }
    }

    /**
     * 广告
     */
    @BindView(R.id.rl_banner_ad)
    View vBannerAd;
    @BindView(R.id.iv_banner_ad)
    ImageView adImageView;

    @OnClick(R.id.rl_banner_ad)
    void openAd(View v) {
        // The tag is set by showBanner when an ad is shown, so a click before that, or with no ad,
        // does nothing.
        Object tag = v.getTag(R.id.tag_model);
        if (tag instanceof ADBean) {
            GotoManager.getInstance().adGoto(mActivity, (ADBean) tag);
        }
    }

    @OnClick(R.id.iv_close_ad)
    void closeAd(View v) {
        vBannerAd.setVisibility(View.GONE);
        // Persists the close: showBanner reads this key with a default of true, so once it is
        // false the strip stays hidden on later loads.
        SPreferencesUtils.setBoolean(mActivity, "KEY_AD_SWITCH", false);
    }

    @OnClick(R.id.ll_jf_button)
    void toJf(View v) {
        JfMarketActivity.launch(getActivity());
    }

    @OnClick(R.id.ll_circle_button)
    void toFlashCircle(View v) {
        FlashActivity.Companion.start(getActivity(), null);
    }

    @OnClick(R.id.ll_insurance_button)
    void toInsurance(View v) {
        CommonWebViewActivity.launchWithUrl(mActivity, Url.INSURANCE_HOME);
    }

    @OnClick(R.id.ll_tv_button)
    void toTmall(View v) {
        // Opens the channel container with type "column" and channel id "4"; goGbi uses the same
        // call with id "9".
        InformationChannelContainerActivity.newInstance(getActivity(), "column", "4", "骑行头条");
    }

    @OnClick(R.id.ll_GBi_button)
    void goGbi(View v) {
        InformationChannelContainerActivity.newInstance(getActivity(), "column", "9", "骑行评测");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed before the field is cleared so it does not stay on screen after
        // the fragment is gone.
        hidePhoneTips();
        window = null;
        if (presenter != null) {
            presenter.destroy();
        }
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
        // Disposing stops pending emoji work from delivering into views that no longer exist.
        if (mDisposableFlash != null) {
            mDisposableFlash.dispose();
        }
    }

    @Override
    public void showBanner(List<Banner> list, ADBean ad) {
        if (bannerAdapter != null) {
            // Replaces the banner items and then widens the offscreen limit to the new count, so
            // every banner page stays loaded.
            bannerAdapter.setItems(list);
            if (viewPager != null) {
                viewPager.setOffscreenPageLimit(bannerAdapter.getCount());
            }
        }

        // With a null ad, the ad strip's size and visibility are left as they were.
        if (ad != null) {
            ViewGroup.LayoutParams layoutParams = vBannerAd.getLayoutParams();
            int w = DisplayUtils.getScreenWidth(mActivity);
            // Multiplies before dividing so integer math keeps precision: a 720 px screen gives
            // 720 × 180 / 1080 = 120 px.
            int h = w * 180 / 1080;
            layoutParams.width = w;
            layoutParams.height = h;
            vBannerAd.setLayoutParams(layoutParams);

            boolean show = SPreferencesUtils.getBoolean(mActivity, "KEY_AD_SWITCH", true);
            // Shown only while the user has not closed it and the ad has a picture URL; the ad is
            // stored as the tag that openAd reads.
            if (show && !TextUtils.isEmpty(ad.getPicurl())) {
                vBannerAd.setVisibility(View.VISIBLE);
                vBannerAd.setTag(R.id.tag_model, ad);
                Glide.with(mActivity).load(ad.getPicurl())
                        .placeholder(R.drawable.bg_image_placeholder_long)
                        .error(R.drawable.bg_image_placeholder_long)
                        .into(adImageView);
            } else {
                vBannerAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNewsFlashList(List<NewsFlash> newsFlashList) {
        // Builds each item's emoji span on a computation thread and caches it on the NewsFlash
        // object, then swaps the list on the main thread; items with empty text are skipped and
        // keep any span already cached.
        mDisposableFlash = Observable.fromCallable(() -> {
            for (NewsFlash flash : newsFlashList) {
                if (TextUtils.isEmpty(flash.getNewstext())) {
                    continue;
                }
                SpannableStringBuilder emojiStr = new SpannableStringBuilder(flash.getNewstext());
                int TEXT_SIZE = getActivity().getResources().getDimensionPixelSize(R.dimen.info_news_flash_text_size);
                EmojiUtils.findEmoji(getActivity(), TEXT_SIZE, 0, flash.getNewstext(), emojiStr, 1.2f);
                // A trailing space is added after the emoji span before it is cached for display.
                emojiStr.append(" ");
                flash.setCachNewstextSpan(emojiStr);
            }
            return newsFlashList;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            mNewsFlashList.clear();
            mNewsFlashList.addAll(list);
            flashAdapter.notifyDataSetChanged();
            mRvNewsFlash.startAutoScroll();
            mRlNewsFlash.setVisibility(View.VISIBLE);
        }, e -> {
            // On failure the error is only printed, and the old list and visibility stay
            // unchanged.
            e.printStackTrace();
        });
    }

    @Override
    public void showInsuranceButton() {
        mVgInsurance.setVisibility(View.VISIBLE);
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
    public void onFailure(String errorMsg) {

    }

    private Disposable mDisposableFlash;

    /**
     * Endless list: getItemCount reports Integer.MAX_VALUE whenever there is data, and
     * onBindViewHolder wraps the position, so the auto-scroll never reaches an end.
     */
    private class NewsFlashAdapter extends RecyclerView.Adapter<NewsFlashAdapter.FlashHolder> {
        @Override
        public FlashHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FlashHolder viewHolder = new FlashHolder(inflater.inflate(R.layout.item_info_news_flash, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(FlashHolder holder, int position) {
            // Wraps the huge adapter position into the real list; with 3 items, position 7 maps to
            // index 7 % 3 = 1.
            holder.flash = mNewsFlashList.get(position % mNewsFlashList.size());
            holder.mmTvContent.setText(holder.flash.getCachNewstextSpan());
            holder.mmTvName.setText(holder.flash.getName());
            holder.mmTvTime.setText(holder.flash.getPubdate());
            // Type 1 shows a photo icon only when it has accessories and otherwise stays
            // INVISIBLE, keeping its space; type 2 shows a video icon; any other type is GONE.
            if (holder.flash.getType() == 1) {
                holder.mmIvRadio.setVisibility(View.VISIBLE);
                if (holder.flash.getAccessory() == null || holder.flash.getAccessory().size() == 0) {
                    holder.mmIvRadio.setVisibility(View.INVISIBLE);
                } else {
                    holder.mmIvRadio.setImageResource(R.mipmap.ic_photo);
                }
            } else if (holder.flash.getType() == 2) {
                holder.mmIvRadio.setVisibility(View.VISIBLE);
                holder.mmIvRadio.setImageResource(R.mipmap.ic_video);
            } else {
                holder.mmIvRadio.setVisibility(View.GONE);
            }
            // The avatar is loaded through PictureUtil.producePic with 128 as its size argument.
            Glide.with(getActivity()).load(PictureUtil.producePic(holder.flash.getAvatar(), 128)).into(holder.mmIvAvatar);
        }

        // 有数据时返回极大值，实现循环滚动
        @Override
        public int getItemCount() {
            // Returning 0 for an empty list also keeps onBindViewHolder from running its modulo
            // against a size of zero.
            if (mNewsFlashList == null || mNewsFlashList.isEmpty()) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        /**
         * Row holder that keeps the NewsFlash last bound to it, so a click opens FlashActivity for
         * that item's article id.
         */
        private class FlashHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ImageView mmIvAvatar;
            private TextView mmTvName;
            private TextView mmTvTime;
            private TextView mmTvContent;
            private ImageView mmIvRadio;

            private NewsFlash flash;

            private FlashHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                mmTvContent = (TextView) itemView.findViewById(R.id.tv_info_news_flash_content);
                mmTvName = (TextView) itemView.findViewById(R.id.tv_info_news_flash_name);
                mmTvTime = (TextView) itemView.findViewById(R.id.tv_info_news_flash_time);
                mmIvAvatar = (ImageView) itemView.findViewById(R.id.iv_info_news_flash_avatar);
                mmIvRadio = (ImageView) itemView.findViewById(R.id.iv_info_news_flash_video);
            }

            @Override
            public void onClick(View v) {
                FlashActivity.Companion.start(getActivity(), flash.getArticle_id());
            }
        }
    }

    @BindView(R.id.iv_lottery)
    ImageView ivLottery;

    @Subscribe
    public void displayLotteryEvent(LoadLotteryEvent event) {
        // The button is shown only if the lottery switch is on and both the image and the target
        // URL are non-empty; otherwise it is hidden.
        if (event != null) {
            boolean switch_on = SPreferencesUtils.getBoolean(mActivity, "KEY_LOTTERY_SWITCH");
            String button_image = SPreferencesUtils.getString(mActivity, "KEY_LOTTERY_BUTTON");
            final String url = SPreferencesUtils.getString(mActivity, "KEY_LOTTERY_URL");

            if (switch_on && !TextUtils.isEmpty(button_image) && !TextUtils.isEmpty(url)) {
                ivLottery.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(button_image).into(ivLottery);
                ivLottery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The token is read when the user clicks, so a login after the event still
                        // adds it to the URL.
                        String targetUrl = url;
                        if (BtApplication.getInstance().isLogin()) {
                            targetUrl += "&access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token();
                        }
                        CommonWebViewActivity.launchWithUrl(mActivity, targetUrl);
                    }
                });
            } else {
                ivLottery.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void scrollLotteryEvent(ScrollLotteryEvent event) {
        // Visibility follows the stored switch and the event's isShow flag; the image and URL are
        // not checked again here.
        if (event != null) {
            boolean lottery_switch = SPreferencesUtils.getBoolean(mActivity, "KEY_LOTTERY_SWITCH");
            ivLottery.setVisibility(lottery_switch && event.isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A successful phone binding removes the tips popup.
     */
    @Subscribe
    public void onEventBind(BindSucceedEvent event) {
        if (event != null) {
            hidePhoneTips();
        }
    }

    /**
     * Overridden only to carry the Subscribe annotation on this class, passing the event straight
     * to the base handler.
     */
    @Subscribe
    @Override
    public void showNotice(InfoMessageEvent event) {
        super.showNotice(event);
    }

    /**
     * Lets the child list pages end the refresh spinner once their loading finishes.
     */
    public void setRefreshing(boolean refreshing) {
        mSrl.setRefreshing(refreshing);
    }

    /**
     * Scrolls every tab page back to the top, which requires each entry in fragmentList to be a
     * BaseInfoTabListFragment, then logs the top offset of the coordinator layout's first child.
     */
    void backToTop() {
        for (Fragment fragment : fragmentList) {
            BaseInfoTabListFragment f = (BaseInfoTabListFragment) fragment;
            f.backToTop();
        }
        Log.d("haha4", "top:" + ((NestedCoordinatorLayout) root.findViewById(R.id.ncl_information_fragment))
                .getChildAt(0).getTop());
    }
}
