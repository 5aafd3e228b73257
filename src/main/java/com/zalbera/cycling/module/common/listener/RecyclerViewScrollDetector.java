/*
 * Turns RecyclerView scroll steps into up and down callbacks. onScrolled fires for every scroll
 * step, so a single fling can call the same callback many times.
 */
package com.zalbera.cycling.module.common.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑动方向监听
 * 手指上滑（内容向上滚动）回调 onScrollUp，下滑回调 onScrollDown；单次位移不超过阈值时不回调。
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {

    /**
     * Defaults to 0, so any nonzero dy triggers a callback until setScrollThreshold is called.
     */
    private int mScrollThreshold;

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A step exactly equal to the threshold is ignored; with threshold 5, dy 5 does nothing
        // and dy 6 calls onScrollUp.
        if (Math.abs(dy) > mScrollThreshold) {
            if (dy > 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
    }

    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }
}
