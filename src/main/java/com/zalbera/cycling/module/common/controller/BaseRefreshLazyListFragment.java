/*
 * Lazy-loading RecyclerView list with pull-to-refresh, a MultiStateView and a FloatingActionMenu,
 * inflated once and cached. A pull or a requestDataRefresh call sets mIsRequestDataRefresh and
 * calls the subclass's onRefresh. The subclass then calls setRequestDataRefresh(true) to show the
 * spinner, and false to clear the flag and hide the spinner a second later. Delayed work and
 * load-more callbacks hold the fragment only weakly and do nothing once the swipe layout is gone.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.listener.RecyclerFirstRefreshInterface;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionMenu;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public abstract class BaseRefreshLazyListFragment<T> extends BaseLazyFragment implements RecyclerFirstRefreshInterface{

    protected MultiStateView multiStateView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected FloatingActionMenu famMenu;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T> mAdapter;
    private boolean mIsRequestDataRefresh = false;
    private boolean isPrepared;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls reuse the view, so init and the first
        // lazyLoad run once per instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_refresh_list, container, false);
            isPrepared = true;
            init();
            lazyLoad();
        }
        // The cached view is detached from its previous container, since a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        // Returns until the view exists and the fragment is visible.
        if(!isPrepared || !isVisible) return;
        lazyLoadData();
    }

    private void init(){
        initBaseView();
        setupBaseListener();
        initViews();
    }

    /**
     * The adapter comes from the subclass before initViews runs, so initViews can use mAdapter and
     * the other fields.
     */
    private void initBaseView(){
        famMenu = (FloatingActionMenu) mView.findViewById(R.id.fam_menu);
        multiStateView = mView.findViewById(R.id.multiStateView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mAdapter = provideRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setupBaseListener(){
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestDataRefresh();
                }
            });
        }

        if(mAdapter != null){
            mAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
            mAdapter.openLoadMore(5, true);
        }
    }

    private static class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
        private WeakReference<BaseRefreshLazyListFragment> reference;
        public LoadMoreListener(BaseRefreshLazyListFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void onLoadMoreRequested() {
            BaseRefreshLazyListFragment fragment = reference.get();
            // Load-more is dispatched only while the fragment is alive and its swipe layout is
            // set.
            if(fragment != null && fragment.mSwipeRefreshLayout != null ){
                fragment.onLoadMore();
            }
        }
    }

    @Override
    public void requestDataRefresh() {
        // Set before onRefresh, so isRequestDataRefresh reads true during it; this call does not
        // show the spinner itself.
        mIsRequestDataRefresh = true;
        onRefresh();
    }

    /**
     * 调用父类时一定要在前面调用
     *
     * @param requestDataRefresh
     */
    @Override
    public void setRequestDataRefresh(boolean requestDataRefresh) {
        // Before the view exists the call is dropped and the flag is left unchanged.
        if(mSwipeRefreshLayout == null) return;
        if (!requestDataRefresh) {
            mIsRequestDataRefresh = false;
            // The flag clears at once, while the spinner stays visible 1000 ms longer; the
            // runnable runs on the UI thread through the view's handler.
            mSwipeRefreshLayout.postDelayed(new RefreshRunnable(this), 1000);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * mSwipeRefreshLayout is null until onCreateView has run, so this method and setRefreshEnable
     * need the view first.
     */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        mSwipeRefreshLayout.setProgressViewOffset(scale, start, end);
    }

    public void setRefreshEnable(boolean enable){
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public boolean isRequestDataRefresh() {
        return mIsRequestDataRefresh;
    }

    /**
     * Static with a weak reference, so the pending post does not keep the fragment alive.
     */
    private static class RefreshRunnable implements Runnable{
        private WeakReference<BaseRefreshLazyListFragment> reference;
        public RefreshRunnable(BaseRefreshLazyListFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            BaseRefreshLazyListFragment fragment = reference.get();
            if(fragment != null && fragment.mSwipeRefreshLayout != null){
                fragment.mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    public void showLoadingLayout(){
        if(!isAdded()) return;
        if(multiStateView != null) multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void hideLoadingLayout(){
        if(!isAdded()) return;
        if(multiStateView != null) multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs the class name followed by the hash code.
        Logger.i(getClass().getName()+hashCode());
        if(mAdapter != null){
            mAdapter.setOnRecyclerViewItemClickListener(null);
            mAdapter.setOnLoadMoreListener(null);
            mAdapter = null;
        }
        mView = null;
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    protected abstract BaseQuickAdapter<T> provideRecyclerAdapter();

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    protected abstract void lazyLoadData();

}
