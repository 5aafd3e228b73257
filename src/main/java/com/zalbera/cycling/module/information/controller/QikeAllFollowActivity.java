/*
 * Shows a paged, pull-to-refresh list of followed authors and lets the user follow or unfollow
 * from it. Refresh fetches page 1 and load-more fetches the next page through the presenter.
 * showQikeFollowAuthor gets both answers and uses page to choose between replacing and appending.
 * mLoadingMore and mRefreshPending keep a refresh from running while a load-more is waiting: the
 * refresh is put off until that load-more ends, then started. Follow results arrive as bus events
 * that update the matching row in place.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SwipeRefreshBaseActivity;
import com.zalbera.cycling.module.information.adapter.QikeAllFollowAdapter;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.contract.QikeAllFollowContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.QikeAllFollowPresenter;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * @name QikeAllFollowActivity
 * @package com.zalbera.cycling.module.information.controller
 * @description 阅读之色猫骑客 所有骑客
 */
public class QikeAllFollowActivity extends SwipeRefreshBaseActivity implements QikeAllFollowContract.View, BaseQuickAdapter.RequestLoadMoreListener,FollowClickListener {

    @BindView(R.id.rv_common)
    RecyclerView mRecyclerView;

    QikeAllFollowAdapter mAdapter;

    QikeAllFollowContract.Presenter mPresenter;

    /**
     * While page is 1, the next answer replaces the list; load-more raises it before sending its
     * request.
     */
    private int page = 1;

    /** True while a load-more request is waiting for its response. */
    private boolean mLoadingMore;

    /** True when a refresh was asked for while a load-more request was still waiting. */
    private boolean mRefreshPending;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, QikeAllFollowActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qike_all_follow);
        ButterKnife.bind(this);
        initViews();
        BusProvider.getInstance().register(this);
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    protected void initViews() {
        initRecyclerView();
        initUI();
        initData();
    }

    private void initUI() {
        SystemBarUtils.whiteStatusBar(this);
        getSupportActionBar().setTitle(R.string.qike_all_follow);
    }

    private void initRecyclerView() {
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new QikeAllFollowAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(10, true);
    }

    private void initData() {
        mPresenter = new QikeAllFollowPresenter(this);
        // The spinner stays on until showQikeFollowAuthor handles an answer.
        mSwipeRefreshLayout.setRefreshing(true);
        requestDataRefresh();
    }



    @Override
    public void requestDataRefresh() {
        // The base refresh runs even when the fetch itself is put off.
        super.requestDataRefresh();
        // Resetting page now would let the waiting load-more answer be handled as page 1 and
        // replace the list, so the refresh is only marked pending.
        if (mLoadingMore) {
            mRefreshPending = true;
            return;
        }
        page = 1;
        mPresenter.getQikeFollowAuthor(page);
    }

    @Override
    public void onLoadMoreRequested() {
        mLoadingMore = true;
        // Pre-increment: from page 1 this requests page 2, and page stays 2, so the answer is
        // appended.
        mPresenter.getQikeFollowAuthor(++page);
    }

    @Override
    public void showQikeFollowAuthor(List<QikeAuthor> qikeFollowList) {
        // When a put-off refresh starts here, this load-more answer is dropped; the refresh's own
        // answer comes back through this method.
        if (endLoadMore()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        if (qikeFollowList == null || qikeFollowList.size() == 0) {
            //加载数据为空
            if (page == 1) {//第一页，却没有数据
                setRequestDataRefresh(false);
                mAdapter.clear();
                View noneLayout = View.inflate(this, R.layout.layout_none, null);
                TextView textView = (TextView) noneLayout.findViewById(R.id.tv_tips);
                textView.setText("暂无关注骑客");
                // The empty view's height is set to the screen width.
                noneLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(this)));
                mAdapter.setEmptyView(noneLayout);
            } else {//下一页，也没有
                // A later page that comes back empty ends load-more and adds a footer; page keeps
                // the number of that empty page.
                mAdapter.notifyDataChangedAfterLoadMore(false);
                View loadCompleteView = View.inflate(this, R.layout.layout_list_complete, null);
                loadCompleteView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textView = (TextView) loadCompleteView.findViewById(R.id.tv_complete_tips);
                textView.setText("已显示全部");
                mAdapter.addFooterView(loadCompleteView);
            }

        } else {
            //加载数据成功
            if (page == 1) {//第一页
                // A first page replaces the list and a later page appends; both reopen load-more
                // with true.
                mAdapter.setNewData(qikeFollowList);
                mAdapter.notifyDataChangedAfterLoadMore(true);
            } else {//下一页
                mAdapter.addData(qikeFollowList);
                mAdapter.notifyDataChangedAfterLoadMore(true);
            }
        }
    }



    @Override
    public void onFollowClicked(long ugcId, boolean isFollow) {
        if (UserUtils.checkLogin(this)) {
            showLoadingDialog();
            // isFollow is sent inverted, so the request asks for the opposite of the passed state;
            // the dialog is hidden in updateFollowStatus.
            mPresenter.follow(ugcId, !isFollow);
        }
    }

    @Subscribe
    public void updateFollowStatus(QikeFollowEvent event) {
        hideLoadingDialog();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            QikeAuthor author = mAdapter.getItem(i);
            // Only the first author with a matching id is changed, with the follow flag stored as
            // 1 or 0.
            if (author.getUgc_id() == event.id) {
                author.setFollow(event.isFollow?1:0);
                // Adapter positions count header views, so the data index is shifted by
                // getHeaderViewsCount.
                mAdapter.notifyItemChanged(i + mAdapter.getHeaderViewsCount());
                break;
            }
        }
    }

    //-----------------------> 状态显示
    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
        // A failed request ends a waiting load-more too.
        endLoadMore();
    }

    /**
     * Ends a waiting load-more; a refresh asked for meanwhile runs now. Returns true when it did,
     * so the load-more's answer is dropped.
     */
    private boolean endLoadMore() {
        if (!mLoadingMore) {
            return false;
        }
        // The flag is cleared before the refresh call, so requestDataRefresh does not put the
        // refresh off again.
        mLoadingMore = false;
        if (!mRefreshPending) {
            return false;
        }
        mRefreshPending = false;
        requestDataRefresh();
        return true;
    }
}
