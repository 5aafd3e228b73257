/*
 * Shows a paged list of news items for one channel, filled by an InformationListPresenter that
 * calls back into this fragment with list data, pick tags, topic items and race goods. newInstance
 * stores the channel type and id, and provideRecyclerAdapter reads them back. initViews relies on
 * those values already being set, because its cache names include them. Refresh resets the page to
 * 1 and reloads both race goods and the list. Events arriving on the Otto bus switch the column,
 * mark follows and refresh the "-1" channel on login or logout. Ids of items that were seen are
 * reported on pause.
 */
package com.zalbera.cycling.module.home.ui;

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
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.information.event.ColumnEvent;
import com.zalbera.cycling.module.information.event.ColumnFollowEvent;
import com.zalbera.cycling.module.information.presenter.InformationListPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.List;

public class InformationLatestListFragment extends BaseInfoTabListFragment<InformationCombineItemBean> implements InformationListContract.View {

    /**
     * Index in the adapter data where the race-goods row goes; showRaceGoods does nothing until
     * the list holds at least 11 items.
     */
    private static final int POSITION_RACE_GOOD = 11;
    private String channel_type;//频道type
    private String channel_id;//频道channelId
    private String column_type;
    private String column_id;
    /**
     * One-based page number. It is reset to 1 on refresh and on a column switch, and
     * pre-incremented on load more, so the first load more asks for page 2.
     */
    private int mCurrentPage = 1;
    private InformationListContract.Presenter informationListPresenter;
    /**
     * Ensures the delayed first refresh is posted only once per fragment instance, however often
     * lazyLoadData runs.
     */
    private boolean isFirstInit = true;
    private NoticeMessagePresenter noticeMessagePresenter;
    private StatisticsContract.Presenter statisticsPresenter;

    /**
     * Stores the type and id under the keys that provideRecyclerAdapter reads back.
     */
    public static InformationLatestListFragment newInstance(String type, String channelId) {
        InformationLatestListFragment fragment = new InformationLatestListFragment();
        Bundle args = new Bundle();
        args.putString("channel_type", type);
        args.putString("channel_id", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cast relies on provideRecyclerAdapter having created an InfoNewAdapter; an empty or
        // null id string sends no report.
        String ids = ((InfoNewAdapter)mAdapter).getImpressions();
        if (TextUtils.isEmpty(ids)){
            return;
        }
        statisticsPresenter.sendPagerView("list", "资讯", null, ids, null, null);
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit) {
            // The first refresh is posted to the current thread's looper with a 358 ms delay
            // instead of running at once.
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358L);
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // The banner cache name is fixed, so every instance uses the same one.
        LocalCache bannerCache = new LocalCache(mActivity, "InformationListFragment_BannerList");
        // The list cache and topic cache names append type then id, giving each channel its own
        // cache; type "a" with id "5" gives "InformationListFragment_InfoLista5".
        LocalCache infoCache = new LocalCache(mActivity, "InformationListFragment_InfoList" + channel_type + channel_id);
        LocalCache ZtCache = new LocalCache(mActivity, "InformationListFragment_ztList" + channel_type + channel_id);
        informationListPresenter = new InformationListPresenter(this, bannerCache, infoCache, ZtCache);
        informationListPresenter.init(channel_id);
        noticeMessagePresenter = new NoticeMessagePresenter();
        statisticsPresenter = new StatisticsPresenter();

        // Scrolling up posts ScrollLotteryEvent(false) on the bus and scrolling down posts
        // ScrollLotteryEvent(true); the threshold of 8 sets how far the list must move before
        // either fires.
        RecyclerViewScrollDetector mScrollDetector = new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(false));
            }

            @Override
            public void onScrollDown() {
                BusProvider.getInstance().post(new ScrollLotteryEvent(true));
            }
        };
        mScrollDetector.setScrollThreshold(8);
        mRecyclerView.addOnScrollListener(mScrollDetector);
    }

    @Override
    protected BaseQuickAdapter<InformationCombineItemBean> provideRecyclerAdapter() {
        channel_type = getArguments().getString("channel_type");
        // Without an id the channel becomes "-1", the value that the login and logout handlers
        // check for.
        channel_id = getArguments().getString("channel_id", "-1");
        // The column starts out equal to the channel, so loads use the channel itself until a
        // ColumnEvent picks a sub-column.
        column_type = channel_type;
        column_id = channel_id;
        InfoNewAdapter adapter = new InfoNewAdapter(channel_id, getActivity());
        // A follow tap in the adapter goes to the presenter, and the result comes back through
        // followSuccess.
        adapter.setFollowListener(infoBean -> informationListPresenter.followColumn(infoBean));
        return adapter;
    }


    @Override
    protected void onRefresh() {
        // Skipped if initViews has not yet created the presenter.
        if (informationListPresenter != null) {
            informationListPresenter.loadRaceGood(channel_id);
            mCurrentPage = 1;
            informationListPresenter.loadInformationList(column_type, column_id, mCurrentPage);
        }
        if (noticeMessagePresenter != null) {
            noticeMessagePresenter.start();
        }
    }

    @Override
    protected void onLoadMore() {
        informationListPresenter.loadInformationList(column_type, column_id, ++mCurrentPage);
    }

    @Override
    public void onSuccessList(List<InformationItemBean> list) {
        if (mAdapter == null) {
            return;
        }
        // The presenter's prepared list replaces the adapter data as a whole, and true re-enables
        // load more.
        mAdapter.setNewData(informationListPresenter.prepareListData(list));
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onSuccessPickTags(final List<PickTag> list) {
        // A null or empty tag list adds no header.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each non-empty call builds a horizontal strip of tag images and adds it as another
        // header above the list.
        RecyclerView recyclerView = new RecyclerView(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_12), 0, getResources().getDimensionPixelOffset(R.dimen.dp_3));
        recyclerView.setClipToPadding(false);
        // Clipping is turned off so that items can draw into the padding while scrolling.
        recyclerView.setClipChildren(false);
        BaseQuickAdapter<PickTag> adapter = new BaseQuickAdapter<PickTag>(R.layout.view_information_pick_tag, list) {
            @Override
            protected void convert(BaseViewHolder helper, PickTag item) {
                ImageView ivPic = helper.getView(R.id.iv_pic);
                Glide.with(getActivity())
                        .load(item.getTagpic())
                        .placeholder(R.drawable.bg_image_placeholder)
                        .into(ivPic);
            }
        };
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the same captured list that the strip's adapter
                // shows.
                PickTag item = list.get(position);
                CommonListActivity.newInstanceTagOfGuide(getActivity(), item.getClassid(), item.getName(), item.getShare_url());
            }
        });
        recyclerView.setAdapter(adapter);
        mAdapter.addHeaderView(recyclerView);
    }

    @Override
    public void onListNoMore(String message) {
        if (mAdapter == null) {
            return;
        }
        // false stops further load more, and the footer then shows the server message as the
        // end-of-list note.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View footer = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) (footer.findViewById(R.id.tv_complete_tips))).setText(message);
        mAdapter.addFooterView(footer);
    }

    @Override
    public void onListNone(String message) {
        if (mAdapter == null) {
            return;
        }
        // Any loaded items are cleared first so the full-size empty view is what shows.
        mAdapter.clear();
        View contentNone = View.inflate(mActivity, R.layout.layout_none, null);
        ((TextView) (contentNone.findViewById(R.id.tv_tips))).setText(message);
        contentNone.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(contentNone);
    }

    @Override
    public void onFailureList(String error) {
        // A failure ends both the load-more state and the refresh spinner, then shows the error.
        if (mAdapter != null) {
            mAdapter.notifyDataChangedAfterLoadMore(false);
        }
        setRequestDataRefresh(false);
        ToastUtils.showShort(error);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
        setRequestDataRefresh(false);
    }

    @Override
    public void followSuccess(InformationCombineItemBean infoBean) {
        // Adds the header count to the index in the data to get the adapter position.
        int position = mAdapter.getData().indexOf(infoBean);
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderViewsCount());
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered on the bus for its whole lifetime and unregistered in
        // onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (null != statisticsPresenter) {
            statisticsPresenter.destroy();
        }
        if (null != informationListPresenter) {
            informationListPresenter.destroy();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFollowColumn(ColumnFollowEvent event) {
        // Counts positions in the data; the header count is added to get the adapter position.
        // Only the first sub-column item with the event's id is marked followed.
        int position = 0;
        List<InformationCombineItemBean> list = mAdapter.getData();
        for (InformationCombineItemBean bean : list) {
            if (bean.informationItemBean != null && bean.informationItemBean.getIs_sub_column() == 1 && bean.informationItemBean.getSub_column().getSub_column_id() == Long.valueOf(event.id)) {
                bean.informationItemBean.getSub_column().setIs_follow(1);
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderViewsCount());
                break;
            }
            position++;
        }
    }

    @Subscribe
    public void onColumnEvent(ColumnEvent event) {
        // Ignores events for another channel, and events that pick the column already shown.
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(channel_type, event.channelBean.getType())) {
            return;
        }
        if (!TextUtils.equals(channel_id, event.channelBean.getId())) {
            return;
        }
        if (TextUtils.equals(column_type, event.columnBean.getType())) {
            if (TextUtils.equals(column_id, event.columnBean.getId())) {//同一个栏目下就不刷新
                return;
            }
        }

        // Switching column scrolls to the top, resets the page to 1 and asks the presenter for a
        // load that clears the old list.
        backListTop();
        column_type = event.columnBean.getType();
        column_id = event.columnBean.getId();

        setRequestDataRefresh(true);
        mCurrentPage = 1;
        informationListPresenter.loadInformationListClear(column_type, column_id, mCurrentPage);

        String subnav = event.columnBean.getName();
        // For the all-columns entry the channel name is reported in place of the column name.
        if (TextUtils.equals("全部栏目", subnav)) {
            subnav = event.channelBean.getName();
        }
        statisticsPresenter.sendEvent("subnav", "click", event.columnBean.getId(), subnav);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        onChannelNewRefresh();
        // Only the "-1" channel refreshes after a login.
        if (TextUtils.equals("-1", channel_id)) {
            if (!event.isBind()) {
                IntentUtil.startToBindPhone(getActivity());//如果没有绑定跳转到绑定界面
            }
        }
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        if (event == null) {
            return;
        }
        onChannelNewRefresh();
    }

    private void onChannelNewRefresh() {
        if (TextUtils.equals("-1", channel_id)) {//全部频道立即刷新
            // Shows the refresh indicator, then calls onRefresh directly.
            setRequestDataRefresh(true);
            onRefresh();
        }
    }

    private void backListTop() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onGetZTList(List<ZTItemBean> list) {
        if (mAdapter == null) {
            return;
        }
        try {
            List<InformationCombineItemBean> items = informationListPresenter.prepareZtData(list);
            if (items == null || items.size() <= 0) {
                return;
            }
            // Topic positions are one-based, so each is reduced by 1. At most three items are
            // placed, item i at list[i].position - 1. Positions 5 and 9 give index 4, then index
            // 8, counted after the first insert. Any exception, such as an index out of range, is
            // swallowed and leaves the remaining items unplaced.
            int position = list.get(0).position - 1;
            mAdapter.addData(position, items.subList(0, 1));
            if (items.size() > 1) {
                position = list.get(1).position - 1;
                mAdapter.addData(position, items.subList(1, 2));
                if (items.size() > 2) {
                    position = list.get(2).position - 1;
                    mAdapter.addData(position, items.subList(2, 3));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showRaceGoods(List<RaceGoodBean> list) {
        // With exactly 11 items the row is appended at index 11. With more items, an existing
        // race-goods row at index 11 is removed first, so repeated refreshes replace that row
        // instead of stacking copies.
        if (mAdapter == null || mAdapter.getData().size() < POSITION_RACE_GOOD) {
            return;
        }
        try {
            InformationCombineItemBean itemBean = new InformationCombineItemBean();
            itemBean.raceGoodBeanList = list;
            if (mAdapter.getData().size() > POSITION_RACE_GOOD && mAdapter.getData().get(POSITION_RACE_GOOD).raceGoodBeanList != null){
                mAdapter.remove(POSITION_RACE_GOOD);
            }
            mAdapter.add(POSITION_RACE_GOOD, itemBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
