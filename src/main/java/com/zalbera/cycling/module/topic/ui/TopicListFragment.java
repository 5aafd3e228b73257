/*
 * Shows a paged topic list that loads its first page lazily, only once, and opens the discussion
 * for a tapped topic. Paging state is one counter: refresh sets it to 1 and each load more adds 1
 * before asking TopicPresenter for that page. The presenter answers through the View callbacks,
 * which replace or append rows, add an end footer, show an empty view or report a failure.
 */
package com.zalbera.cycling.module.topic.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.topic.adapter.TopicListAdapter;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.module.topic.contract.TopicContract;
import com.zalbera.cycling.module.topic.presenter.TopicPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

/**
 * 话题列表：分页加载，点击进入话题讨论
 */
public class TopicListFragment extends BaseRefreshLazyListFragment<TopicBean> implements
        BaseQuickAdapter.OnRecyclerViewItemClickListener, TopicContract.View {

    private TopicContract.Presenter topicPresenter;
    /**
     * Only onRefresh resets it; no callback here rolls it back.
     */
    private int mCurrentPage = 1;
    /**
     * Makes lazyLoadData act only on its first call, so showing the fragment again does not
     * reload.
     */
    private boolean isFirstInit = true;

    public static TopicListFragment newInstance() {
        return new TopicListFragment();
    }

    @Override
    protected void initViews() {
        topicPresenter = new TopicPresenter(this);
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit) {
            showLoadingLayout();
            onRefresh();
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<TopicBean> provideRecyclerAdapter() {
        TopicListAdapter adapter = new TopicListAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onRefresh() {
        mCurrentPage = 1;
        // The null check covers a refresh before initViews has created the presenter.
        if (topicPresenter != null) topicPresenter.doLoadData(mCurrentPage);
    }

    @Override
    protected void onLoadMore() {
        mCurrentPage++;
        if (topicPresenter != null) topicPresenter.doLoadData(mCurrentPage);
    }

    @Override
    public void onItemClick(View view, int position) {
        TopicBean bean = mAdapter.getItem(position);
        // Only the id is passed, so the discussion screen loads the topic itself and has no
        // reading reward.
        TopicDiscussActivity.newInstance(mActivity, bean.getId());
    }

    @Override
    public void onDestroy() {
        if (topicPresenter != null) topicPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccessList(List<TopicBean> list, boolean isClear) {
        // Drops answers that arrive before the adapter exists.
        if (mAdapter == null) return;
        mAdapter.notifyDataChangedAfterLoadMore(true);
        if (isClear) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onMoreListNone(String msg) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // The message goes into a full-width footer under the last row instead of a toast.
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvComplete = view.findViewById(R.id.tv_complete_tips);
        tvComplete.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onListNone(String msg) {
        // Rows are cleared first so the empty view, sized to fill the list, can show.
        mAdapter.clear();
        View view = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tipsView = view.findViewById(R.id.tv_tips);
        tipsView.setText(msg);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onFailure(String msg) {
        // A callback after the fragment is detached has no activity to show a toast, so it is
        // dropped.
        if (!isAdded()) return;
        ToastUtils.showShort(msg);
        setRequestDataRefresh(false);
        // Ends both the refresh indicator and any pending load more, whichever request failed.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }
}
