package com.zalbera.cycling.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.common.listener.RecyclerFirstRefreshInterface;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;

/**
 * 首页资讯Tab中的列表基类
 * The list has no refresh layout of its own: the pull and its spinner belong to the host
 * InformationFragmentV3, which this fragment drives through setRequestDataRefresh.
 */
public abstract class BaseInfoTabListFragment<T> extends BaseLazyFragment implements RecyclerFirstRefreshInterface {
    protected MultiStateView multiStateView;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T> mAdapter;
    private boolean isPrepared;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once; later calls return the same view detached from its old parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_list, container, false);
            isPrepared = true;
            init();
            lazyLoad();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) return;
        lazyLoadData();
    }

    private void init() {
        multiStateView = mView.findViewById(R.id.multiStateView);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = provideRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMore();
                }
            });
            mAdapter.openLoadMore(5, true);
        }
        initViews();
    }

    /**
     * 下拉刷新请求数据
     */
    @Override
    public void requestDataRefresh() {
        onRefresh();
    }

    /**
     * 设置宿主的刷新动画
     */
    @Override
    public void setRequestDataRefresh(boolean requestDataRefresh) {
        Fragment parent = getParentFragment();
        if (parent instanceof InformationFragmentV3) {
            ((InformationFragmentV3) parent).setRefreshing(requestDataRefresh);
        }
    }

    /**
     * 列表能否继续滚动，direction 为负数时表示向上
     */
    public boolean canScrollVertically(int direction) {
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }

    public void backToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showLoadingLayout() {
        if (isAdded() && multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void hideLoadingLayout() {
        if (isAdded() && multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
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

    protected abstract void onRefresh();

    protected abstract void onLoadMore();
}
