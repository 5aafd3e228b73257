/*
 * Lazy-loading base for a RecyclerView list inside a MultiStateView. The root view is inflated
 * once and cached, so init and the first lazyLoad run once per instance. Later onCreateView calls
 * detach the cached view from its old parent and return it. Subclasses supply the adapter, views,
 * data loading and load-more handling. Loading state is shown by switching the MultiStateView
 * rather than by the base overlay.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;

import java.lang.ref.WeakReference;

public abstract class BaseLazyListFragment<T> extends BaseLazyFragment{

    protected MultiStateView multiStateView;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T> mAdapter;
    private boolean isPrepared;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_list, container, false);
            isPrepared = true;
            init();
            lazyLoad();
        }
        // A view can have only one parent, so the cached view must leave the old container before
        // the framework adds it again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists and the fragment is visible; the call at the end of the
        // first onCreateView covers a fragment that is already visible.
        if(!isPrepared || !isVisible) return;
        lazyLoadData();
    }

    /**
     * initBaseView runs first because the listener setup needs mAdapter and initViews may use the
     * fields it fills.
     */
    private void init(){
        initBaseView();
        setupBaseListener();
        initViews();
    }

    private void initBaseView(){
        multiStateView = mView.findViewById(R.id.multiStateView);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = provideRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setupBaseListener(){
        if(mAdapter != null){
            mAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
            mAdapter.openLoadMore(5, true);
        }
    }

    /**
     * Static, and holds the fragment only weakly, so the adapter does not keep it alive; requests
     * arriving after collection are ignored.
     */
    private static class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
        private WeakReference<BaseLazyListFragment> reference;
        public LoadMoreListener(BaseLazyListFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void onLoadMoreRequested() {
            BaseLazyListFragment fragment = reference.get();
            if(fragment != null ){
                fragment.onLoadMore();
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

    /**
     * Detaches the adapter listeners and drops the cached view, so nothing built for this instance
     * outlives it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAdapter != null){
            mAdapter.setOnRecyclerViewItemClickListener(null);
            mAdapter.setOnLoadMoreListener(null);
            mAdapter = null;
        }
        mView = null;
    }

    protected abstract void lazyLoadData();

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    protected abstract BaseQuickAdapter<T> provideRecyclerAdapter();

    protected abstract void onLoadMore();
}
