/*
 * Shows a paged list of comments published by one user, loaded only when the base class calls
 * lazyLoadData. The first such call creates the presenter and resolves the uid, falling back to
 * the signed-in user when the argument is empty. It tells the adapter whether that uid is the
 * current user and requests the first page. The presenter answers through onSuccessList,
 * onSuccessNone, onSuccessNoMore and onFailure, and load-more is forwarded to it, while
 * pull-to-refresh is turned off. Tapping a comment hands it to GotoManager for navigation.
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
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.person.adapter.PublishCommentAdapter;
import com.zalbera.cycling.module.person.contract.PublishCommentContract;
import com.zalbera.cycling.module.person.presenter.PublishCommentPresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

/**
 * Description: 我的发布-评论
 */
public class PublishCommentListFragment extends BaseRefreshLazyListFragment<CommentBean> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, PublishCommentContract.View {

    /**
     * Created on the first lazyLoadData call; isFirstInit keeps the first list request from
     * repeating.
     */
    private PublishCommentContract.Presenter presenter;
    private boolean isFirstInit = true;

    public static PublishCommentListFragment newInstance(String userId) {
        // The uid may be null or empty; initData then uses the signed-in user's uid instead.
        Bundle b = new Bundle();
        b.putString("uid", userId);
        PublishCommentListFragment f = new PublishCommentListFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        // 10dp top padding with clipToPadding off, so rows scroll through the padded strip instead
        // of being cut at its edge.
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity, 10), 0, 0);
        mRecyclerView.setClipToPadding(false);
        // Pull-to-refresh is disabled for this list.
        setRefreshEnable(false);
    }

    private void initData() {
        if (isFirstInit) {
            presenter = new PublishCommentPresenter(this);
            String uid = getArguments().getString("uid");
            // Example: newInstance("") or newInstance(null) resolves to the uid of the user info
            // held by BtApplication.
            if (TextUtils.isEmpty(uid)) {
                uid = BtApplication.getInstance().getUserInfo().getUid();
            }
            // setSelf tells the adapter whether the list belongs to the signed-in user; the
            // instanceof check only guards the cast.
            if (mAdapter instanceof PublishCommentAdapter) {
                ((PublishCommentAdapter) mAdapter).setSelf(UserUtils.isSelf(uid));
            }
            presenter.initLoadList(uid);
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<CommentBean> provideRecyclerAdapter() {
        PublishCommentAdapter adapter = new PublishCommentAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onDestroy() {
        // presenter is still null if the fragment is destroyed before its first lazy load.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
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
        CommentBean item = mAdapter.getItem(position);
        GotoManager.getInstance().infoCommentGoto(mActivity, item);
    }

    @Override
    public void onSuccessList(List<CommentBean> list, boolean clear) {
        if (mAdapter == null) {
            return;
        }
        // clear replaces all rows; otherwise the page is appended.
        if (clear) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Every delivered page, not only the last, is followed by onSuccessNoMore with a fixed
        // text, so the completion footer appears as soon as data arrives.
        onSuccessNoMore("已显示全部");
    }

    @Override
    public void onSuccessNone(String tips) {
        if (mAdapter == null) {
            return;
        }
        // Rows are cleared so only the empty view shows, with the tips text and the no-information
        // icon drawn above it.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView noneTipsView = (TextView) emptyView.findViewById(R.id.tv_tips);
        noneTipsView.setText(tips);
        noneTipsView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable
                (R.mipmap.ic_error_no_informtion), null, null);
        // Both dimensions are MATCH_PARENT so the empty view fills the list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String tips) {
        if (mAdapter == null) {
            return;
        }
        // The adapter is notified with false before the completion footer carrying tips is
        // appended below the rows.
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
        // Returns early once the fragment is no longer attached, since the response may arrive
        // after it has left its activity.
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
