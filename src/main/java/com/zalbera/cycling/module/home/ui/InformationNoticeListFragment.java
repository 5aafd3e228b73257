/*
 * Shows a paged list of combined items in one tab, loading data through a presenter that calls
 * back into the show methods. initViews builds the presenter and a scroll detector, and
 * lazyLoadData starts the first load once. A refresh resets the page counter and reloads, while
 * load-more advances the counter and asks for the next page of articles. A follow click goes
 * through the presenter after a login check, and both a follow success and a follow event from the
 * bus can trigger a full refresh. The fragment listens on the bus from onCreate to onDestroy.
 */
package com.zalbera.cycling.module.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.listener.RecyclerViewScrollDetector;
import com.zalbera.cycling.module.home.event.ScrollLotteryEvent;
import com.zalbera.cycling.module.information.adapter.QikeListAdapter;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;
import com.zalbera.cycling.module.information.contract.QikeListContract;
import com.zalbera.cycling.module.information.controller.FollowClickListener;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.QikeListPresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 资讯
 */
public class InformationNoticeListFragment extends BaseInfoTabListFragment<QikeCombineBean> implements QikeListContract.View, FollowClickListener {
    /**
     * Makes lazyLoadData start the first load only on its first call; later visits to the tab rely
     * on refresh instead.
     */
    private boolean isFirstInit = true;
    /**
     * Holds the page last requested. Refresh sets it back to FIRST_PAGE and load-more
     * pre-increments it, so on a fresh list the first load-more asks for page 2.
     */
    private int currentPage = 1;
    private static final int FIRST_PAGE = 1;
    private QikeListContract.Presenter mPresenter;

    public static InformationNoticeListFragment newInstance() {
        return new InformationNoticeListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onQikeFollowEvent receive follow events, and it stays paired with
        // the unregister in onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (mPresenter != null) mPresenter.destroy();
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit) {
            // initViews must already have created mPresenter. The true argument here, against
            // false in onRefresh, marks this as the first load.
            mPresenter.getQikeList(true);
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // The cache is keyed by this class's name, so each fragment class gets its own stored
        // data.
        mPresenter = new QikeListPresenter(this, new LocalCache(mActivity, getClass().getName()));
        // Posts ScrollLotteryEvent(false) when the list scrolls up and ScrollLotteryEvent(true)
        // when it scrolls down, for other subscribers on the bus.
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

    @Override
    protected void onRefresh() {
        currentPage = FIRST_PAGE;
        mPresenter.getQikeList(false);
    }

    @Override
    protected void onLoadMore() {
        // The counter moves before the request is sent; for example, from page 1 this asks for
        // page 2.
        mPresenter.getQikeArticle(++currentPage);
    }

    @Override
    protected BaseQuickAdapter<QikeCombineBean> provideRecyclerAdapter() {
        return new QikeListAdapter(getActivity(), this);
    }

    @Override
    public void showQikeList(List<QikeCombineBean> list) {
        // If the adapter does not exist yet when results arrive, the list is dropped.
        if (mAdapter == null) return;
        mAdapter.setNewData(list);
        // Passing true keeps load-more available after the data is fully replaced.
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void showNoMoreArticle(String desc) {
        // Passing false stops further load-more. A footer holding the message is then appended,
        // and each call adds another footer.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View headerView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) headerView.findViewById(R.id.tv_complete_tips);
        textView.setText(desc);
        mAdapter.addFooterView(headerView);
    }

    @Override
    public void showMoreArticle(List<QikeCombineBean> list) {
        // Appends the next page to the existing data rather than replacing it.
        mAdapter.addData(list);
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onFollowSuccess(long id, boolean isFollow) {
        List<QikeCombineBean> list = mAdapter.getData();
        // Refreshes only when the list is non-empty and its first item has type 1. In every other
        // case the list is left as it is.
        if (list.size() > 0 && list.get(0).type == 1) onRefresh();
    }

    @Override
    public void showFailure(String msg) {
        // Ends both the load-more state and the refresh spinner so the list does not stay in a
        // loading state. A null or empty message shows no toast.
        if (mAdapter != null) mAdapter.notifyDataChangedAfterLoadMore(false);
        setRequestDataRefresh(false);
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
    }

    @Subscribe
    public void onQikeFollowEvent(QikeFollowEvent event) {
        onRefresh();
    }

    @Override
    public void onShowLoading() {
        setRequestDataRefresh(true);
    }

    @Override
    public void onHideLoading() {
        setRequestDataRefresh(false);
    }

    @Override
    public void onFollowClicked(long id, boolean isFollow) {
        // The follow request is sent only when checkLogin returns true.
        if (UserUtils.checkLogin(getActivity())) {
            mPresenter.followQike(id, isFollow);
        }
    }
}
