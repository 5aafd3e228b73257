/*
 * Shows the user's collected forum posts in a refreshable, paged list, and opens a post's detail
 * screen when its row is tapped. The fragment is the view for a presenter it creates on its first
 * lazy load. Refresh and load-more gestures are passed to that presenter, which answers through
 * the onSuccess*, onFailure and loading callbacks. Those callbacks write into the adapter from
 * provideRecyclerAdapter: they replace or append rows, swap in an empty view, or add an
 * end-of-list footer. The presenter is destroyed together with the fragment.
 */
package com.zalbera.cycling.module.person.controller;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.person.adapter.CollectForumAdapter;
import com.zalbera.cycling.module.person.bean.CollectPost;
import com.zalbera.cycling.module.person.contract.CollectForumContract;
import com.zalbera.cycling.module.person.presenter.CollectForumPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class CollectForumListFragment extends BaseRefreshLazyListFragment<CollectPost> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, CollectForumContract.View {


    /**
     * Makes sure start() runs only on the first lazy load, so only that load triggers the initial
     * fetch.
     */
    private boolean isFirstInit = true;
    /**
     * Stays null until lazyLoadData has run, which is why every method that forwards to it checks
     * for null first.
     */
    private CollectForumContract.Presenter collectForumPresenter;

    public static CollectForumListFragment newInstance() {
        return new CollectForumListFragment();
    }

    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        // Adds a 10 dp top padding, converted to pixels for the current display. With clipping
        // turned off on the next line, rows are drawn through the padded strip instead of being
        // cut at its edge.
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity, 10), 0, 0);
        mRecyclerView.setClipToPadding(false);
    }

    private void initData() {
        // A new presenter is built on every call, but start() runs only while isFirstInit is still
        // true.
        collectForumPresenter = new CollectForumPresenter(this);
        if (isFirstInit) {
            collectForumPresenter.start();
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<CollectPost> provideRecyclerAdapter() {
        CollectForumAdapter adapter = new CollectForumAdapter();
        // The fragment handles row taps itself; see onItemClick.
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onDestroy() {
        // Skipped when the list was never loaded and no presenter exists.
        if (null != collectForumPresenter)
            collectForumPresenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onRefresh() {
        if (null != collectForumPresenter)
            collectForumPresenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        if (null != collectForumPresenter)
            collectForumPresenter.loadMore();
    }

    @Override
    public void onItemClick(View v, int position) {
        CollectPost item = mAdapter.getItem(position);
        // Opens the detail screen for the tapped post, identified by its tid.
        ForumDetailActivity.newInstance(mActivity, item.getTid());
    }

    @Override
    public void onSuccessList(List<CollectPost> data, boolean isClear) {
        // Results that arrive after the adapter is gone are dropped.
        if (null == mAdapter) {
            return;
        }
        // Passes true to the adapter's load-more flag before writing rows; onSuccessNoMore and
        // onFailure pass false.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // When isClear is true, all rows are replaced, as for a first page or a refresh; when
        // false, the page is appended to the rows already shown.
        if (isClear) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
    }

    @Override
    public void onSuccessNone(String msg) {
        // Clears the rows first so that the list shows the empty view set below.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tips.setText(msg);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_no_forum);
        // Draws the icon above the message text.
        tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String msg) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View footView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tips = (TextView) footView.findViewById(R.id.tv_complete_tips);
        tips.setText(msg);
        // Adds an end-of-list footer that shows the presenter's message.
        mAdapter.addFooterView(footView);
    }

    @Override
    public void onFailure(String msg) {
        // If the fragment is no longer added to its activity, nothing is shown or reset.
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(msg);
        // Clears the base class's refresh state and passes false to the load-more flag, as
        // onSuccessNoMore does.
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
        // Also clears the refresh state, because a finished load may have been started by a
        // refresh.
        setRequestDataRefresh(false);
    }
}
