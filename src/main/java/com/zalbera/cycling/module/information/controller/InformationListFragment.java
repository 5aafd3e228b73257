/*
 * Shows a paged list of information items for one channel, taken from the fragment arguments, and
 * patches a shared adapter as presenter callbacks arrive. A refresh asks for race goods and page
 * 1, load-more asks for the next page, and the onSuccessList, onGetZTList, showRaceGoods,
 * onListNoMore, onListNone and onFailureList callbacks add, replace or insert rows. Column
 * switches come in as Otto ColumnEvents and replace column_type and column_id, which every later
 * list request uses. Login and logout events refresh only the "-1" channel. Cache keys in
 * initViews use the channel values set in provideRecyclerAdapter, so that method must run first
 * for the keys to be per channel.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.common.listener.RecyclerViewScrollDetector;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.home.event.LoginEvent;
import com.zalbera.cycling.module.home.event.LogoutEvent;
import com.zalbera.cycling.module.home.event.ScrollLotteryEvent;
import com.zalbera.cycling.module.home.mvp.NoticeMessagePresenter;
import com.zalbera.cycling.module.information.adapter.InfoNewAdapter;
import com.zalbera.cycling.module.information.bean.InformationCombineItemBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.PickTag;
import com.zalbera.cycling.module.information.bean.RaceGoodBean;
import com.zalbera.cycling.module.information.bean.ZTItemBean;
import com.zalbera.cycling.module.information.contract.InformationListContract;
import com.zalbera.cycling.module.information.event.ColumnEvent;
import com.zalbera.cycling.module.information.presenter.InformationListPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.List;

public class InformationListFragment extends BaseRefreshLazyListFragment<InformationCombineItemBean> implements InformationListContract.View {
    /**
     * Index in the adapter data where the race-goods row is placed; lists with fewer than 11 items
     * get no such row.
     */
    private static final int POSITION_RACE_GOOD = 11;
    private String channel_type;
    private String channel_id;
    /**
     * One-based page sent to the presenter; reset to 1 on refresh and column switch, incremented
     * on load-more.
     */
    private int mCurrentPage = 1;
    /**
     * Lets the delayed first refresh be posted only once per fragment instance, even if lazy
     * loading fires again.
     */
    private boolean isFirstInit = true;
    /**
     * Starts equal to the channel values; only list requests use the column pair, while presenter
     * init and race goods keep using channel_id.
     */
    private String column_type;
    private String column_id;

    private InformationListContract.Presenter informationListPresenter;
    private NoticeMessagePresenter noticeMessagePresenter;
    private StatisticsContract.Presenter statisticsPresenter;

    public InformationListFragment() {
    }

    public static InformationListFragment newInstance(String channelType, String channelId) {
        Bundle args = new Bundle();
        args.putString("channel_type", channelType);
        args.putString("channel_id", channelId);
        InformationListFragment fragment = new InformationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit) {
            // new Handler() binds to the calling thread's looper, so the first refresh runs there
            // 358 ms later; the flag is cleared right after posting.
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358);
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // The banner cache key is shared by every instance, while the list and ZT keys append type
        // then id, e.g. type "a" and id "5" give "InformationListFragment_InfoLista5".
        final LocalCache infoBannerCache = new LocalCache(mActivity, "InformationListFragment_BannerList");
        final LocalCache infoListCache = new LocalCache(mActivity, "InformationListFragment_InfoList" + channel_type + channel_id);
        final LocalCache ztListCache = new LocalCache(mActivity, "InformationListFragment_ztList" + channel_type + channel_id);
        informationListPresenter = new InformationListPresenter(this, infoBannerCache, infoListCache, ztListCache);
        informationListPresenter.init(channel_id);
        noticeMessagePresenter = new NoticeMessagePresenter();
        statisticsPresenter = new StatisticsPresenter();
        // Scrolling up posts ScrollLotteryEvent(false) and scrolling down posts
        // ScrollLotteryEvent(true) on the shared bus.
        RecyclerViewScrollDetector scrollDetector = new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(false));
            }

            @Override
            public void onScrollDown() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(true));
            }
        };
        scrollDetector.setScrollThreshold(8);
        mRecyclerView.addOnScrollListener(scrollDetector);
    }

    @Override
    protected BaseQuickAdapter<InformationCombineItemBean> provideRecyclerAdapter() {
        // channel_id falls back to "-1" when absent, which is the value login and logout handling
        // reacts to; channel_type has no fallback and may be null.
        channel_type = getArguments().getString("channel_type");
        channel_id = getArguments().getString("channel_id", "-1");
        column_type = channel_type;
        column_id = channel_id;
        return new InfoNewAdapter(channel_id, getActivity());
    }

    @Override
    protected void onRefresh() {
        // The presenter exists only after initViews, so a refresh before that loads nothing but
        // still starts the notice presenter.
        if (informationListPresenter != null) {
            informationListPresenter.loadRaceGood(channel_id);
            mCurrentPage = 1;
            informationListPresenter.loadInformationList(column_type, column_id, mCurrentPage);
        }
        if (noticeMessagePresenter != null)
            noticeMessagePresenter.start();
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request, so after a refresh to page 1 the first load-more asks
        // for page 2.
        mCurrentPage++;
        informationListPresenter.loadInformationList(column_type, column_id, mCurrentPage);
    }

    @Override
    public void onSuccessList(List<InformationItemBean> itemBeanList) {
        if (mAdapter == null) return;
        // Replaces all adapter data with what prepareListData returns and passes true, unlike the
        // false sent when there is no more data or a load fails.
        mAdapter.setNewData(informationListPresenter.prepareListData(itemBeanList));
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onSuccessPickTags(final List<PickTag> tagList) {
        // A null or empty tag list adds no header.
        if (tagList == null || tagList.isEmpty()) return;
        // A horizontal strip built in code; this local shadows the fragment's list field and is
        // added below as a header of the main adapter.
        RecyclerView mRecyclerView = new RecyclerView(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_12),
                0, getResources().getDimensionPixelOffset(R.dimen.dp_3));
        // Turning off padding clipping lets tag images scroll through the left and top padding
        // instead of being cut at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        BaseQuickAdapter<PickTag> tagPickAdapter = new BaseQuickAdapter<PickTag>(R.layout.view_information_pick_tag, tagList) {
            @Override
            protected void convert(BaseViewHolder holder, PickTag data) {
                ImageView ivPic = holder.getView(R.id.iv_pic);
                Glide.with(InformationListFragment.this.getActivity()).load(data.getTagpic())
                        .placeholder(R.drawable.bg_image_placeholder)
                        .into(ivPic);
            }
        };
        tagPickAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes straight into tagList, and its class id, name and
                // share URL open the tag's list screen.
                PickTag bean = tagList.get(position);
                CommonListActivity.newInstanceTagOfGuide(InformationListFragment.this.getActivity(), bean.getClassid(), bean.getName(), bean.getShare_url());
            }
        });
        mRecyclerView.setAdapter(tagPickAdapter);
        mAdapter.addHeaderView(mRecyclerView);
    }

    @Override
    public void onListNoMore(String msg) {
        if (mAdapter == null) return;
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // Stops load-more, then appends a footer holding the presenter's message.
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        //注意不要设置LayoutParams.WRAP_CONTENT，否则宽度居左
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTips = view.findViewById(R.id.tv_complete_tips);
        tvTips.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onListNone(String msg) {
        if (mAdapter == null) return;
        // Clears all rows first, then shows a full-size empty view with the message.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tvTips = emptyView.findViewById(R.id.tv_tips);
        tvTips.setText(msg);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        // Ending loading only turns off the refresh indicator; showing loading does nothing.
        setRequestDataRefresh(false);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onFailureList(String msg) {
        // Stops load-more and the refresh indicator, then shows the message as a short toast.
        if (mAdapter != null)
            mAdapter.notifyDataChangedAfterLoadMore(false);
        setRequestDataRefresh(false);
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so bus events reach the fragment
        // for its whole lifetime, not just while its view exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Presenters are released before unregistering from the bus.
        if (statisticsPresenter != null)
            statisticsPresenter.destroy();
        if (informationListPresenter != null)
            informationListPresenter.destroy();
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onColumnEvent(ColumnEvent event) {
        if (event == null) return;
        // Both channel type and channel id must match; events for other channels are ignored.
        if (!TextUtils.equals(channel_type, event.channelBean.getType()) || !TextUtils.equals(channel_id, event.channelBean.getId()))
            return;
        //切换不同栏目，回顶部
        if ((TextUtils.equals(column_type, event.columnBean.getType()) && !TextUtils.equals(column_id, event.columnBean.getId()))
                || !TextUtils.equals(column_type, event.columnBean.getType())) {
            // The condition above reduces to "type or id differs", so tapping the already selected
            // column does nothing; otherwise the list jumps to the top, the new column is stored,
            // the indicator is shown and page 1 is loaded with clearing.
            backListTop();
            column_type = event.columnBean.getType();
            column_id = event.columnBean.getId();
            setRequestDataRefresh(true);
            mCurrentPage = 1;
            informationListPresenter.loadInformationListClear(column_type, column_id, mCurrentPage);
            // When the column name equals this literal, the statistic reports the channel's name
            // instead; the column id is sent either way.
            boolean isClickMain = TextUtils.equals("全部栏目", event.columnBean.getName());
            String name = isClickMain ? event.channelBean.getName() : event.columnBean.getName();
            statisticsPresenter.sendEvent("subnav", "click", event.columnBean.getId(), name);
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Every login refreshes the "-1" channel, and only that channel also opens phone binding
        // when the event says the account is not bound.
        if (event != null) {
            onChannelNewRefresh();
            if (TextUtils.equals("-1", channel_id)) {
                if (!event.isBind()) {
                    IntentUtil.startToBindPhone(getActivity());
                }
            }
        }
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        if (event != null)
            onChannelNewRefresh();
    }

    /**
     * 登录 / 註銷 后直接刷新
     */
    private void onChannelNewRefresh() {
        // Other channels ignore login state; the indicator is shown before onRefresh reloads race
        // goods and page 1.
        if (TextUtils.equals("-1", channel_id)) {
            setRequestDataRefresh(true);
            onRefresh();
        }
    }

    private void backListTop() {
        // Jumps to the first row without animation.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onGetZTList(List<ZTItemBean> ztItemBeanList) {
        if (mAdapter == null) return;
        try {
            // Up to three prepared items are inserted, item i at ztItemBeanList.get(i).position -
            // 1, turning a one-based slot into an index; e.g. positions 3 and 8 go to index 2,
            // then to index 7 of the list that already includes the first insert. Any exception,
            // such as an out-of-range index, is swallowed, and inserts already made stay in place.
            List<InformationCombineItemBean> resultList = informationListPresenter.prepareZtData(ztItemBeanList);
            if (resultList != null && resultList.size() > 0) {
                int position = ztItemBeanList.get(0).position - 1;
                mAdapter.addData(position, resultList.subList(0, 1));
                if (resultList.size() > 1) {
                    mAdapter.addData(ztItemBeanList.get(1).position - 1, resultList.subList(1, 2));
                    if (resultList.size() > 2)
                        mAdapter.addData(ztItemBeanList.get(2).position - 1, resultList.subList(2, 3));
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void followSuccess(InformationCombineItemBean infoBean) {

    }

    @Override
    public void showRaceGoods(List<RaceGoodBean> list) {
        // Needs at least 11 rows: with exactly 11 the row is appended at the end; with more, an
        // existing race-goods row at index 11 is removed first so repeated refreshes don't stack
        // rows.
        if (mAdapter == null || mAdapter.getData().size() < POSITION_RACE_GOOD) return;
        try {
            InformationCombineItemBean infoBean = new InformationCombineItemBean();
            infoBean.raceGoodBeanList = list;
            if (mAdapter.getData().size() > POSITION_RACE_GOOD) {
                InformationCombineItemBean pBean = mAdapter.getData().get(POSITION_RACE_GOOD);
                if (pBean.raceGoodBeanList != null) {
                    mAdapter.remove(POSITION_RACE_GOOD);
                }
            }
            mAdapter.add(POSITION_RACE_GOOD, infoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
