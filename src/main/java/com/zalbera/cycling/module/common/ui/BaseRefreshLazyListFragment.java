/*
 * A lazily loaded list fragment with pull-to-refresh and load-more. The first onCreateView
 * inflates one layout, finds the state view, SpringView and RecyclerView, and asks the subclass
 * for an adapter. It then wires refresh and load-more, lets the subclass set up its views, and
 * tries the first load. Pulling down reaches the subclass's onRefresh, while the SpringView footer
 * and the adapter's load-more both reach onLoadMore. The same root view is reused on later
 * onCreateView calls until onDestroy clears it.
 */
package com.zalbera.cycling.module.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.TextFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.orhanobut.logger.Logger;

/**
 * 基础下拉刷新与上拉加载，懒加载Fragment，列表
 * 需请求数据时调用{@link #onRefresh()}或{@link #onLoadMore()}会自动调用刷新与加载更多
 *
 * @param <T> 列表数据类型
 */
public abstract class BaseRefreshLazyListFragment<T> extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    protected MultiStateView multiStateView;
    protected SpringView springView;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T> mAdapter;

    private View mView;
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and initializes. Later calls return the cached view, so the
        // adapter and subclass state survive.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_refresh_lazy_list, container, false);
            isPrepared = true;
            init();
            lazyLoad();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before the framework adds it again. Otherwise adding it would throw.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        // isPrepared stays false until the view exists, so a call made before onCreateView does
        // nothing. isVisible comes from the base class.
        if (!isPrepared || !isVisible) {
            return;
        }
        lazyLoadData();
    }

    /**
     * The order matters. The base views and adapter must exist before listeners are attached to
     * them, and initViews runs last so subclasses can use both.
     */
    private void init() {
        initBaseView();
        setupBaseListener();
        initViews();
    }

    /**
     * 初始化基础view
     */
    private void initBaseView() {
        multiStateView = mView.findViewById(R.id.multiStateView);
        springView = mView.findViewById(R.id.springView);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // This runs during onCreateView, so the subclass must be able to build its adapter at that
        // point.
        mAdapter = provideRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化基础事件
     */
    private void setupBaseListener() {
        if (null != springView) {
            springView.setHeader(new DefaultHeader(mActivity));
            springView.setFooter(new TextFooter(mActivity));
            springView.setGive(SpringView.Give.TOP);
            springView.setOnFreshListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    BaseRefreshLazyListFragment.this.onRefresh();
                }

                @Override
                public void onLoadMore() {
                    BaseRefreshLazyListFragment.this.onLoadMore();
                }
            });
        }
        if (null != mAdapter) {
            mAdapter.setOnLoadMoreListener(this);
            // After this the adapter calls onLoadMoreRequested, which forwards to onLoadMore.
            mAdapter.openLoadMore(5, true);
        }
    }

    /**
     * 设置初始数据与与view事件
     */
    protected abstract void initViews();

    /**
     * 懒加载,为第一次加载,且加载时机在initViews之后
     */
    protected abstract void lazyLoadData();

    /**
     * 提供列表source
     *
     * @return 返回具体的泛型adapter
     */
    protected abstract BaseQuickAdapter<T> provideRecyclerAdapter();

    /**
     * 下拉刷新
     */
    protected abstract void onRefresh();

    /**
     * 上拉加载更多
     */
    protected abstract void onLoadMore();

    /**
     * 显示加载布局
     */
    @Override
    public void showLoadingLayout() {
        // Skips the change when the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        if (null != multiStateView) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    /**
     * 隐藏加载布局
     */
    @Override
    public void hideLoadingLayout() {
        if (!isAdded()) {
            return;
        }
        if (null != multiStateView) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(this.getClass().getName() + hashCode());
        // Clearing the listeners means the adapter no longer refers to this fragment. Nulling
        // mView means a later onCreateView would inflate a fresh layout.
        if (null != mAdapter) {
            mAdapter.setOnRecyclerViewItemClickListener(null);
            mAdapter.setOnLoadMoreListener(null);
            mAdapter = null;
        }
        mView = null;
    }

    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }

}
