/*
 * Shows one forum's hot-post list inside a tab, page by page, through ForumListPresenter, which
 * calls back into the ForumListContract.View methods here. The forum id comes from the "forum"
 * argument set by newInstance and also names a per-forum CacheHelper, so cached items appear in
 * initViews before any network load. The first time the tab becomes visible, lazyLoadData
 * schedules one delayed refresh. Pull-to-refresh reloads page 1 and load-more asks for the next
 * page, with currentPage rolled back when a request fails.
 */
package com.zalbera.cycling.module.forum.controller;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.forum.adapter.HotPostAdapter;
import com.zalbera.cycling.module.forum.bean.HotPostItem;
import com.zalbera.cycling.module.forum.contract.ForumListContract;
import com.zalbera.cycling.module.forum.presenter.ForumListPresenter;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.List;

public class ForumListFragment extends BaseRefreshLazyListFragment<HotPostItem>
        implements BaseQuickAdapter.OnRecyclerViewItemClickListener, ForumListContract.View {

    private ForumListContract.Presenter forumListPresenter;
    /**
     * The last page requested: it starts at 1, is raised before each load-more and is lowered
     * again in onFailure so a retry asks for the same page.
     */
    private int currentPage = 1;
    private String forum_type;
    /**
     * Cleared after the first lazy load, so later visits to the tab keep the list instead of
     * refreshing it again.
     */
    private boolean isFirstInit = true;
    private CacheHelper<List<HotPostItem>> cacheHelper;

    public ForumListFragment() {

    }

    /**
     * Creating the fragment through this method is required, because initData reads the "forum"
     * argument stored here.
     */
    public static ForumListFragment newInstance(String forum_id) {
        Bundle bundle = new Bundle();
        bundle.putString("forum", forum_id);
        ForumListFragment lastPostFragment = new ForumListFragment();
        lastPostFragment.setArguments(bundle);
        return lastPostFragment;
    }

    @Override
    protected void initViews() {
        // initData must run first: it creates cacheHelper, which initCache reads.
        initData();
        initCache();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.dp_0_5)
                .build());
    }

    private void initData() {
        forumListPresenter = new ForumListPresenter(this);
        forum_type = getArguments().getString("forum");
        // The cache name includes the forum id, so each tab keeps its own list; forum id 12 uses
        // "ForumListFragment12".
        cacheHelper = new CacheHelper<>(mActivity, "ForumListFragment" + forum_type);
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit) {
            // Queues a single delayed first refresh through ListFirstRefreshRunnable; the flag
            // stops repeated visibility calls from queuing more.
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358);
            isFirstInit = false;
        }
    }

    @Override
    protected void onRefresh() {
        currentPage = 1;
        loadHotPostList(1);
    }

    @Override
    protected void onLoadMore() {
        // Pre-increment: with currentPage at 1, this requests page 2 and leaves currentPage at 2.
        loadHotPostList(++currentPage);
    }

    @NonNull
    @Override
    protected BaseQuickAdapter<HotPostItem> provideRecyclerAdapter() {
        HotPostAdapter adapter = new HotPostAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        HotPostItem item = mAdapter.getItem(position);
        ForumDetailActivity.newInstance(mActivity, item.getTid());
        // Stores the read mark for the thread, then notifyItemChanged rebinds just this row.
        ReadedUtils.setIsReaded(mActivity, item.getTid(), 1);
        mAdapter.notifyItemChanged(position);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (forumListPresenter != null) {
            forumListPresenter.destroy();
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    private void loadHotPostList(int page) {
        // With an empty forum id no request is sent at all.
        if (!TextUtils.isEmpty(forum_type)) {
            forumListPresenter.loadData(forum_type, page);
        }
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        // Stops the pull-to-refresh indicator; nothing is shown at load start because
        // onShowLoading is empty.
        setRequestDataRefresh(false);
    }

    private void addData(List<HotPostItem> list, boolean isClear) {
        // A cleared load (a refresh) replaces the list; otherwise the page is appended.
        if (isClear) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Saves the whole adapter list, not just the new page, so after pages 1 and 2 the cache
        // holds both.
        saveCache(mAdapter.getData());
    }

    private void saveCache(List list) {
        cacheHelper.saveCacheData(list);
    }

    private void initCache() {
        List<HotPostItem> list = cacheHelper.getCacheData();
        // A null or empty cache leaves the adapter untouched.
        if (list != null && !list.isEmpty()) {
            addData(list, true);
        }
    }

    @Override
    public void onSuccessList(List<HotPostItem> list, boolean isClear) {
        // Re-enables load-more before adding the items.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        addData(list, isClear);
    }

    @Override
    public void onListNoMore(String errmsg) {
        // Turns off load-more and appends a footer that shows the message.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_complete = (TextView) view.findViewById(R.id.tv_complete_tips);
        tv_complete.setText(errmsg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onListNone(String message) {
        // Clears the items and sets a full-size empty view with the message and the no-forum icon
        // above it.
        mAdapter.clear();
        View view = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tips);
        tv.setText(message);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onFailure(String errorMsg) {
        // Rolls back a failed load-more: if page 3 fails, currentPage returns to 2; at page 1 it
        // stays 1.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.showShort(errorMsg);
    }

}
