package com.zalbera.cycling.module.home.ui;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.module.common.controller.BaseLazyListFragment;
import com.zalbera.cycling.module.common.listener.RecyclerFirstRefreshInterface;

/**
 * 首页资讯Tab中的列表基类
 * The list has no refresh layout of its own: the pull and its spinner belong to the host
 * InformationFragmentV3, which this fragment drives through setRequestDataRefresh.
 */
public abstract class BaseInfoTabListFragment<T> extends BaseLazyListFragment<T> implements RecyclerFirstRefreshInterface {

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

    protected abstract void onRefresh();
}
