/*
 * Base fragment for a lazily loaded, pull-to-refresh list with an emoji panel. onCreateView
 * inflates the layout once and reuses that view on later calls. Setup runs in a fixed order: the
 * multi-state view, the RecyclerView with the subclass's adapter, and the emoji panel come first,
 * then the refresh and load-more listeners, then the subclass's own views. lazyLoad calls
 * lazyLoadData only once the view is prepared and the fragment is visible. A pull goes through
 * requestDataRefresh to the subclass's onRefresh, and subclasses end the spinner with
 * setRequestDataRefresh(false).
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.listener.RecyclerFirstRefreshInterface;
import com.zalbera.cycling.module.common.widget.emoji.EmojiMainFragment;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * 可刷新、添加表情布局的列表基类
 */
@SuppressWarnings("unchecked")
public abstract class ReplyRefreshLazyListFragment<T> extends BaseLazyFragment implements RecyclerFirstRefreshInterface {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T> mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected MultiStateView multiStateView;
    protected EmojiMainFragment emojiMainFragment;
    /**
     * Inflated once and kept across onCreateView calls until onDestroy clears it.
     */
    private View mView;
    /**
     * Becomes true only after the view and widgets exist, and lazyLoad refuses to load before
     * that.
     */
    private boolean isPrepared;
    /**
     * True from requestDataRefresh until setRequestDataRefresh(false), and subclasses read it
     * through isRequestDataRefresh.
     */
    private boolean mIsRequestDataRefresh = false; //页面下拉刷页面标识

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(getClass().getName() + hashCode() + ",mView=" + mView);
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_reply_refresh_list, container, false);
            isPrepared = true;
            init();
            // Any earlier lazyLoad call returned early because isPrepared was still false, so it
            // is repeated here now that the widgets exist.
            lazyLoad();//第一次进入需要再次调用
        }
        // A reused view may still sit in the previous container, and a view that has a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    protected void lazyLoad() {
        //第一次进入不调用lazyLoad，因为要保证view已经创建完成
        if (!isPrepared || !isVisible) {
            return;
        }
        lazyLoadData();
    }

    private void init() {
        initBaseView();
        setupBaseListener();
        initViews();
    }

    private void initBaseView() {
        multiStateView = (MultiStateView) mView.findViewById(R.id.multiStateView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        // The adapter is requested here, before initViews runs, so provideRecyclerAdapter must not
        // rely on views the subclass sets up there.
        mAdapter = provideRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);

        emojiMainFragment = EmojiMainFragment.newInstance(true);
        emojiMainFragment.setConfine(true);
        // Binding the panel to the list lets a touch on the list content hide the panel through
        // showEmojiMain(false).
        emojiMainFragment.bindToContentView(mRecyclerView);
        emojiMainFragment.setOnTouchContentListener(new EmojiMainFragment.OnTouchContentListener() {
            @Override
            public void onTouch(View v, MotionEvent e) {
                showEmojiMain(false);
            }
        });
        // The panel is placed into fl_container and the transaction is added to the child back
        // stack.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container,emojiMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 是否可以隐藏表情布局，在 {@link ReplyRefreshLazyListFragment#showEmojiMain(boolean) }使用
     * 由子类控制表情布局隐藏的地方,如果需要在黑色view之上（如详情界面）继续显示表情布局，应当返回false
     */
    protected abstract boolean canHideEmoji();

    public void showEmojiMain(boolean isShow) {
        // Nothing happens unless the fragment is attached and not being removed, the panel exists,
        // and canHideEmoji returns true, which also blocks showing.
        if (!isDetached() && isAdded() && !isRemoving() && emojiMainFragment != null && canHideEmoji()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (isShow) {
                transaction.show(emojiMainFragment);
            } else {
                transaction.hide(emojiMainFragment);
            }
            // commitAllowingStateLoss lets the toggle go through even after state has been saved,
            // at the cost that it may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Posted with a delay to stop the spinner, and the weak reference and null checks make it do
     * nothing once the fragment or its layout is gone.
     */
    private static class RefreshRunnable implements Runnable {
        private WeakReference<ReplyRefreshLazyListFragment> reference;

        public RefreshRunnable(ReplyRefreshLazyListFragment fragment) {
            reference = new WeakReference<ReplyRefreshLazyListFragment>(fragment);
        }

        @Override
        public void run() {
            ReplyRefreshLazyListFragment fragment = reference.get();
            if (fragment != null && fragment.mSwipeRefreshLayout != null) {
                fragment.mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Forwards the adapter's load-more requests to onLoadMore only while the fragment is alive and
     * its refresh layout exists.
     */
    private static class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private WeakReference<ReplyRefreshLazyListFragment> reference;

        public LoadMoreListener(ReplyRefreshLazyListFragment fragment) {
            reference = new WeakReference<ReplyRefreshLazyListFragment>(fragment);
        }

        @Override
        public void onLoadMoreRequested() {
            ReplyRefreshLazyListFragment fragment = reference.get();
            //swipeRefreshLayout 存在时才调用加载更多方法
            if (fragment != null) {
                if (fragment.mSwipeRefreshLayout != null) {
                    fragment.onLoadMore();
                }
            }
        }
    }

    private void setupBaseListener() {
        if (mSwipeRefreshLayout != null) {
            // All three spinner colours are the same primary colour.
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestDataRefresh();
                }
            });
        }
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
            mAdapter.openLoadMore(5, true);
        }
    }

    /**
     * 加载更多回调方法
     */
    protected abstract void onLoadMore();

    /**
     * SwipeRefreshLayout下拉刷新回调方法
     */
    protected abstract void onRefresh();

    /**
     * 初始化自己的view
     */
    protected abstract void initViews();

    /**
     * 真正加载数据
     */
    protected abstract void lazyLoadData();

    /**
     * 注意，这里提供的适配器不写R.layout.item_empty
     */
    protected abstract BaseQuickAdapter<T> provideRecyclerAdapter();

    @Override
    public void requestDataRefresh() {
        // The flag is set before onRefresh, so isRequestDataRefresh already reads true inside the
        // subclass callback.
        mIsRequestDataRefresh = true;
        onRefresh();
    }

    @Override
    public void setRequestDataRefresh(boolean requestDataRefresh) {
        // Before the view is built the call is ignored, so a ListFirstRefreshRunnable that runs
        // too early shows no spinner.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (!requestDataRefresh) {
            mIsRequestDataRefresh = false;
            // Stopping is posted to run 1000 ms later through RefreshRunnable, while starting
            // takes effect at once.
            mSwipeRefreshLayout.postDelayed(new RefreshRunnable(this), 1000);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Only valid after onCreateView, because mSwipeRefreshLayout is null before that.
     */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        mSwipeRefreshLayout.setProgressViewOffset(scale, start, end);
    }

    public boolean isRequestDataRefresh() {
        return mIsRequestDataRefresh;
    }

    @Override
    public void showLoadingLayout() {
        // The isAdded and null checks make both calls do nothing when they arrive after detachment
        // or before the view exists.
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
        Logger.i(getClass().getName() + hashCode());
        // Listeners are cleared and the adapter and view are dropped, so the next onCreateView
        // inflates and wires everything again.
        if (mAdapter != null) {
            mAdapter.setOnRecyclerViewItemClickListener(null);
            mAdapter.setOnLoadMoreListener(null);
            mAdapter = null;
        }
        mView = null;
    }
}
