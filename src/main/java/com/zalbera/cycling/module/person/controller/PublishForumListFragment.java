/*
 * Shows a paged list of forum posts published by one user, loaded when the base class calls
 * lazyLoadData. The first such call creates the presenter and marks the adapter as showing the
 * current user's posts when the uid argument is empty or matches the current user. It then
 * requests the first page with the uid as given. Refresh and load-more are forwarded to the
 * presenter. Each delivered page notifies the adapter with true, and the presenter signals the end
 * separately through onSuccessNoMore. Tapping a post opens its forum detail by tid.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.person.adapter.PublishForumAdapter;
import com.zalbera.cycling.module.person.bean.IssuePost;
import com.zalbera.cycling.module.person.contract.PublishForumContract;
import com.zalbera.cycling.module.person.presenter.PublishForumPresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

/**
 * Description: 我的发布-论坛
 */
public class PublishForumListFragment extends BaseRefreshLazyListFragment<IssuePost> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, PublishForumContract.View {

    /**
     * Created on the first lazyLoadData call; stays null if no lazy load has happened.
     */
    private PublishForumContract.Presenter presenter;
    /**
     * Guards initData so the presenter is created and the first page requested only once, however
     * often lazyLoadData runs.
     */
    private boolean isFirstInit = true;

    public static PublishForumListFragment newInstance(String userId) {
        Bundle b = new Bundle();
        // The uid may be empty; it is then passed on unchanged and treated as the current user.
        b.putString("uid", userId);
        PublishForumListFragment f = new PublishForumListFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        // Same 10dp top padding with clipToPadding off as the comment list; refresh is left
        // enabled here.
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity, 10), 0, 0);
        mRecyclerView.setClipToPadding(false);
    }

    private void initData() {
        if (isFirstInit) {
            presenter = new PublishForumPresenter(this);
            // An empty uid is not replaced here: for newInstance(""), setSelf receives true and
            // the presenter gets "" as the uid.
            String uid = getArguments().getString("uid");
            if (mAdapter instanceof PublishForumAdapter) {
                ((PublishForumAdapter) mAdapter).setSelf(TextUtils.isEmpty(uid) || UserUtils.isSelf(uid));
            }
            presenter.initLoadList(uid);
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<IssuePost> provideRecyclerAdapter() {
        PublishForumAdapter adapter = new PublishForumAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first here; presenter is still null if no lazy load happened.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }

    }

    @Override
    protected void onRefresh() {
        // Ignored until the first lazy load has created the presenter; onLoadMore below follows
        // the same rule.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected void onLoadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        IssuePost bean = mAdapter.getItem(position);
        // Opens the detail screen by the post's tid, using the position handed over by the
        // adapter's click callback.
        ForumDetailActivity.newInstance(mActivity, bean.getTid());
    }

    @Override
    public void onSuccessList(List<IssuePost> list, boolean clear) {
        if (mAdapter == null) {
            return;
        }
        // The adapter is notified with true on every page; the matching false comes only from
        // onSuccessNoMore or onFailure.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // clear replaces all rows; otherwise the page is appended.
        if (clear) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onSuccessNone(String tips) {
        if (mAdapter == null) {
            return;
        }
        // Rows are cleared so only the empty view shows, with the tips text and the no-forum icon
        // above it, filling the list area.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView noneTipsView = (TextView) emptyView.findViewById(R.id.tv_tips);
        noneTipsView.setText(tips);
        noneTipsView.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.ic_no_forum),
                null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String tips) {
        if (mAdapter == null) {
            return;
        }
        // The adapter is notified with false, then a completion footer carrying tips is appended
        // below the rows.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View completeView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        completeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView completeTipsView = (TextView) completeView.findViewById(R.id.tv_complete_tips);
        completeTipsView.setText(tips);
        mAdapter.addFooterView(completeView);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Returns early when there is no adapter or when the fragment is no longer attached, since
        // the response may arrive after it has left its activity.
        if (mAdapter == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(errorMessage);
        // Clears the refresh indicator and notifies the adapter with false, so neither stays in a
        // loading state.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        // Hiding the loading layout also clears the refresh indicator.
        setRequestDataRefresh(false);
    }
}
