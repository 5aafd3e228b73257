/*
 * Shows a paged news list for one channel under a banner header with an optional ad strip, and the
 * presenter fills it through the view callbacks. The channel type and id come from the arguments
 * set in newInstance. They name the list cache and also start out as the current column, which a
 * ColumnEvent from the bus can later switch. A refresh reloads the banners and page 1, and
 * load-more asks for the next page. The presenter answers through onSuccessBanners, onSuccessList,
 * onListNoMore, onListNone or onFailureList. The fragment registers on the bus in onCreate and
 * unregisters in onDestroy, where it also destroys its list and statistics presenters.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.common.listener.RecyclerViewScrollDetector;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.home.event.ScrollLotteryEvent;
import com.zalbera.cycling.module.home.mvp.NoticeMessagePresenter;
import com.zalbera.cycling.module.information.adapter.BannerAdapter;
import com.zalbera.cycling.module.information.adapter.InfoNewAdapter;
import com.zalbera.cycling.module.information.bean.Banner;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.contract.InformationListContract;
import com.zalbera.cycling.module.information.event.ColumnEvent;
import com.zalbera.cycling.module.information.presenter.InformationListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libwidget.cycleview.indicator.PagerIndicator;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.List;

public class InformationList1Fragment extends BaseRefreshLazyListFragment<InformationItemBean> implements InformationListContract.View {
    private View headerView;
    /**
     * Last page requested. onRefresh and a column switch reset it to 1, and it is raised by one
     * before each load-more request.
     */
    private int mCurrentPage = 1;
    /**
     * Lets the delayed first refresh in lazyLoadData run only once per fragment instance, even if
     * the lazy load fires again.
     */
    private boolean isFirstInit = true;
    private String channel_type;
    private String channel_id;
    /**
     * Column currently listed. column_type and column_id start as copies of the channel and change
     * only in onColumnEvent. List requests use them, while banner loads keep using channel_id.
     */
    private String column_type;
    private String column_id;
    private BannerAdapter bannerAdapter;
    private InformationListContract.Presenter informationListPresenter;
    private NoticeMessagePresenter noticeMessagePresenter;
    private StatisticsContract.Presenter statisticsPresenter;
    /**
     * Stores both values in the arguments bundle that provideRecyclerAdapter reads back; a missing
     * channel_id there falls back to "-1".
     */
    public static InformationList1Fragment newInstance(String channel_type, String channel_id) {
        Bundle b = new Bundle();
        b.putString("channel_type", channel_type);
        b.putString("channel_id", channel_id);
        InformationList1Fragment fragment = new InformationList1Fragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void lazyLoadData() {
        //首次加载时延迟刷新
        if (isFirstInit) {
            // Runs ListFirstRefreshRunnable on a new Handler 358 ms later. The flag is cleared at
            // once, so a repeated call posts nothing more.
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358);
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // The banner cache key is the same for every instance. The list cache key appends channel
        // type and id, so each channel keeps its own cached list: type "news" with id "3" gives a
        // key ending in "news3". Both fields are set in provideRecyclerAdapter, so that must run
        // before this method.
        LocalCache bannerCache = new LocalCache(mActivity, "InformationListFragment_BannerList");
        LocalCache listCache = new LocalCache(mActivity, "InformationListFragment_InfoList" + channel_type + channel_id);
        informationListPresenter = new InformationListPresenter(this, bannerCache, listCache);
        informationListPresenter.init(channel_id);
        noticeMessagePresenter = new NoticeMessagePresenter();
        //统计
        statisticsPresenter = new StatisticsPresenter();
        // Posts a ScrollLotteryEvent on the bus for each direction the detector reports: false for
        // scrolling up, true for scrolling down. The detector is given a threshold of 8.
        RecyclerViewScrollDetector detector = new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(false));
            }

            @Override
            public void onScrollDown() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(true));
            }
        };
        detector.setScrollThreshold(8);
        mRecyclerView.addOnScrollListener(detector);
    }

    @NonNull
    @Override
    protected BaseQuickAdapter<InformationItemBean> provideRecyclerAdapter() {
        // The column starts equal to the channel, so the first list load covers the whole channel.
        // The adapter gets the resolved channel_id, which is "-1" when the argument is absent.
        channel_type = getArguments().getString("channel_type");
        channel_id = getArguments().getString("channel_id", "-1");
        column_type = channel_type;
        column_id = channel_id;
        return new InfoNewAdapter(channel_id);
    }

    @Override
    protected void onRefresh() {
        if (informationListPresenter != null) {
            informationListPresenter.loadBannerList(channel_id);
            // The assignment inside the call both resets paging and requests page 1, so the next
            // load-more asks for page 2.
            informationListPresenter.loadInformationList(column_type,column_id, (mCurrentPage = 1));
        }
        if (noticeMessagePresenter != null){
            noticeMessagePresenter.start();
        }
    }

    @Override
    protected void onLoadMore() {
        // Pre-increment: with mCurrentPage at 1 this requests page 2 and leaves the field at 2.
        // The request uses the current column, not the channel.
        informationListPresenter.loadInformationList(column_type,column_id, ++mCurrentPage);
    }

    @Override
    public void onInitHeadView() {
        // The header is built only once. Later calls find headerView set and add no second header
        // or banner adapter.
        if (headerView == null) {
            headerView = View.inflate(mActivity, R.layout.view_information_banner, null);
            mAdapter.addHeaderView(headerView);
            // One listener serves both the close button and the ad area. Close hides the area and
            // stores false under KEY_AD_SWITCH, which onSuccessBanners reads so the ad stays
            // hidden on later loads. A tap on the area navigates with the ADBean that
            // onSuccessBanners put in its tag; without such a tag nothing happens.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_banner_ad_close:
                            headerView.findViewById(R.id.rl_banner_ad).setVisibility(View.GONE);
                            SPreferencesUtils.setBoolean(mActivity, "KEY_AD_SWITCH", false);
                            break;
                        case R.id.rl_banner_ad:
                            Object obj = v.getTag(R.id.tag_model);
                            if (obj instanceof ADBean) {
                                GotoManager.getInstance().adGoto(mActivity, (ADBean) obj);
                            }
                            break;
                    }
                }
            };
            ImageView ivAd = (ImageView) headerView.findViewById(R.id.iv_banner_ad);
            // The ad image is 0.165625 of the screen width high, truncated to int: 178 on a 1080
            // px wide screen.
            ivAd.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DisplayUtils.getScreenWidth(mActivity) * 0.165625f)));
            headerView.findViewById(R.id.iv_banner_ad_close).setOnClickListener(onClickListener);
            headerView.findViewById(R.id.rl_banner_ad).setOnClickListener(onClickListener);
            ViewPager viewPager = (ViewPager) headerView.findViewById(R.id.vp_banner);
            // The banner pager is 0.46875 of the screen width high: 506 on a 1080 px wide screen.
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DisplayUtils.getScreenWidth(mActivity) * 0.46875f)));
            // While a finger is down or moving on the pager, pull-to-refresh is disabled so that a
            // horizontal swipe is not taken as a refresh pull. Up or cancel enables it again.
            // Returning false leaves every event to the pager itself.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            mSwipeRefreshLayout.setEnabled(false);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mSwipeRefreshLayout.setEnabled(true);
                            break;
                    }
                    return false;
                }
            });
            PagerIndicator indicator = (PagerIndicator) headerView.findViewById(R.id.indicator_banner);
            // The indicator is bound to the pager only after the adapter is set, then redrawn and
            // started auto-scrolling.
            bannerAdapter = new BannerAdapter(mActivity, getChildFragmentManager());
            viewPager.setAdapter(bannerAdapter);
            indicator.setViewPager(viewPager);
            indicator.redraw();
            indicator.setAutoScroll();
        }
    }

    @Override
    public void onSuccessBanners(List<Banner> banners, ADBean adBean) {
        // Banners reach the pager only after onInitHeadView has created the adapter, and the ad
        // part likewise needs headerView; before that, the data is dropped.
        if(bannerAdapter != null)
            bannerAdapter.setItems(banners);
        //广告
        if (headerView != null && adBean != null) {
            View rlAd = headerView.findViewById(R.id.rl_banner_ad);
            final ViewGroup.LayoutParams params = rlAd.getLayoutParams();
            int screenWidth = DisplayUtils.getScreenWidth(mActivity);
            // The ad area takes the full screen width and 180/1080 of it as height, in integer
            // math: 1080 px gives 180, 720 gives 120.
            int adHeight = screenWidth * 180 / 1080;
            params.width = screenWidth;
            params.height = adHeight;
            rlAd.setLayoutParams(params);
            // The ad shows only if the user has not closed it (KEY_AD_SWITCH defaults to true) and
            // the bean has a picture URL. The bean goes into the tag so the click handler can
            // navigate with it.
            boolean isShow = SPreferencesUtils.getBoolean(mActivity, "KEY_AD_SWITCH", true) &&
                    !TextUtils.isEmpty(adBean.getPicurl());
            if (isShow) {
                rlAd.setVisibility(View.VISIBLE);
                rlAd.setTag(R.id.tag_model, adBean);
                Glide.with(mActivity).load(adBean.getPicurl()).dontAnimate()
                        .placeholder(R.drawable.bg_image_placeholder_long)
                        .error(R.drawable.bg_image_placeholder_long)
                        .into((ImageView) headerView.findViewById(R.id.iv_banner_ad));
            } else {
                rlAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccessList(List<InformationItemBean> items) {
        if (mAdapter != null) {
            // Success passes true to notifyDataChangedAfterLoadMore, while the no-more and failure
            // paths pass false.
            mAdapter.setNewData(items);
            mAdapter.notifyDataChangedAfterLoadMore(true);
        }
    }

    @Override
    public void onListNoMore(String msg) {
        if (mAdapter != null) {
            // Passes false to the load-more notifier, then appends a full-width footer showing
            // msg.
            mAdapter.notifyDataChangedAfterLoadMore(false);
            View endView = View.inflate(mActivity, R.layout.layout_list_complete, null);
            endView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) endView.findViewById(R.id.tv_complete_tips)).setText(msg);
            mAdapter.addFooterView(endView);
        }
    }

    @Override
    public void onListNone(String msg) {
        if (mAdapter != null) {
            // Clears the adapter's items and sets a full-size empty view showing msg.
            mAdapter.clear();
            View noneView = View.inflate(mActivity, R.layout.layout_none, null);
            ((TextView) noneView.findViewById(R.id.tv_tips)).setText(msg);
            noneView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapter.setEmptyView(noneView);
        }
    }

    @Override
    public void onFailureList(String msg) {
        if (mAdapter != null)
            mAdapter.notifyDataChangedAfterLoadMore(false);
        // Stops the refresh indicator and toasts msg even when mAdapter is null.
        setRequestDataRefresh(false);
        ToastUtils.showShort(msg);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        // Loading shows through the refresh indicator, so hiding it only stops the refresh.
        setRequestDataRefresh(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here, paired with the unregister in onDestroy, lets onColumnEvent receive
        // bus events for the fragment's lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
        if (informationListPresenter != null) {
            informationListPresenter.destroy();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onColumnEvent(ColumnEvent event) {
        // Acts only on events whose channel type and id match this fragment, so fragments for
        // other channels ignore the same event.
        if (event == null)
            return;
        //如果是当前类型频道事件
        if (TextUtils.equals(channel_type, event.channelBean.getType())
                && TextUtils.equals(channel_id, event.channelBean.getId())) {
            // The test reduces to "the column type or id differs from the current one". With
            // current column ("a","1"), an event for ("a","2") or ("b","1") reloads, while
            // ("a","1") is ignored, so picking the same column again does nothing.
            if ((TextUtils.equals(column_type, event.columnBean.getType()) && !TextUtils.equals(column_id, event.columnBean.getId())) ||
                    !TextUtils.equals(column_type, event.columnBean.getType())) {
                // Scrolls to the top, records the new column, shows the refresh indicator and
                // loads page 1 with the clearing variant. The reset of mCurrentPage makes
                // load-more continue at page 2 of the new column.
                backListTop();
                column_type = event.columnBean.getType();
                column_id = event.columnBean.getId();
                setRequestDataRefresh(true);
                informationListPresenter.loadInformationListClear(column_type,column_id, (mCurrentPage = 1));
                // For statistics, the column named "全部栏目" is reported under the channel's name;
                // any other column under its own name.
                String columnName = TextUtils.equals("全部栏目", event.columnBean.getName()) ? event.channelBean.getName(): event.columnBean.getName();
                statisticsPresenter.sendEvent("subnav", "click",
                        event.columnBean.getId(), columnName);
            }
        }
    }

    private void backListTop() {
        mRecyclerView.scrollToPosition(0);
    }
}
