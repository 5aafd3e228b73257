/*
 * A RecyclerView that steps forward one item at a time on a timer. startAutoScroll posts a
 * runnable that raises scrollPosition and smooth-scrolls there with a slowed LinearSmoothScroller,
 * then reposts itself every delayed ms. The chain stops once the view is hidden, detached, has no
 * adapter or has run past the last item. isStart remembers that scrolling was asked for, so
 * reattaching to a window restarts the timer; stop clears it.
 */
package com.zalbera.cycling.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 支持自动按屏移动
 */
public class AutoScrollRecyclerView extends RecyclerView {

    private int scrollPosition = 0;// 滚动位置
    private int delayed = 3500; // 每次滚动间距时间
    boolean isStart;
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Incremented before the check, so the first tick targets item 1. With 3 items, ticks
            // target 1 and 2; on the third tick scrollPosition is 3, the check fails and nothing
            // is reposted.
            scrollPosition++; // 开始下一次的滚动
            Adapter adapter = getAdapter();
            if (getVisibility() == View.VISIBLE && isAttachedToWindow() && adapter != null && scrollPosition < adapter.getItemCount()) {
                smoothScroller.setTargetPosition(scrollPosition);
                getLayoutManager().startSmoothScroll(smoothScroller);
                postDelayed(this, delayed);
            }
        }
    };

    public AutoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAutoScroll() {
        // Dropping any pending tick first keeps a single chain alive, so repeated calls don't
        // speed up scrolling.
        removeCallbacks(runnable);
        postDelayed(runnable, delayed);
        isStart = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are cancelled while off-window; onAttachedToWindow reposts them only when
        // isStart is still set.
        removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStart) {
            removeCallbacks(runnable);
            postDelayed(runnable, delayed);
        }
        snapHelper.attachToRecyclerView(this);
    }

    public void stop() {
        removeCallbacks(runnable);
        isStart = false;
    }

    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Six times the default duration for the same distance, so each step is a slow glide.
            return super.calculateTimeForScrolling(dx) * 6; //减慢滚动速度
        }
    };

    private SnapHelper snapHelper;

    {
        snapHelper = new LinearSnapHelper();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;//禁止竖直滚动
    }
}
