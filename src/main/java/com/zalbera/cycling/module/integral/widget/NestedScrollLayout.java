/*
 * Lets a header (the first child) scroll out of view before the content under it scrolls, by
 * acting as a nested-scrolling parent for vertical scrolls. During a drag, onNestedPreScroll moves
 * this layout by the part of each step it takes over. On a fling, onNestedFling has animateScroll
 * and computeDuration animate the offset to fully hidden or fully shown. Every offset change goes
 * through scrollTo, which clamps it to the range 0 to header height; that bound is only stored by
 * onNestedPreScroll, and mTop only by onNestedFling, so the fling helpers rely on a fling having
 * been reported first.
 */
package com.zalbera.cycling.module.integral.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Adapter position of the list's first visible item; above it, a downward fling is left to the
     * list instead of reopening the header.
     */
    private int TOP_CHILD_FLING_THRESHOLD = 1;

    /**
     * Set only by init, which the one-argument constructor skips; ValueAnimator then runs
     * linearly.
     */
    private Interpolator mInterpolator;
    private ValueAnimator mOffsetAnimator;
    private View mTop;
    /**
     * Limit used by scrollTo; it stays 0 until the first pre-scroll, so earlier offsets are
     * clamped to 0.
     */
    private int mTopViewHeight;

    public NestedScrollLayout(Context context) {
        super(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        mTopViewHeight = getChildAt(0).getMeasuredHeight();
        boolean topHidden = false;
        boolean topVisible = false;
        // dy大于0，topHidden=true，topVisible=false
        // 说明NSLayout已滚动，头部被部分或完全遮挡
        if (dy > 0 && getScrollY() < mTopViewHeight) {
            topHidden = true;
        }
        // dy小于0，topVisible=true, topHidden=false
        // 说明NSLayout滚动值大于0，头部被部分或完全展示
        if (dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1)) {
            topVisible = true;
        }
        // A SwipeRefreshLayout target is checked again through its first child, so the header only
        // reopens once the list itself is at its top.
        if (topVisible && target instanceof SwipeRefreshLayout) {
            // RecyclerView滚动值也为0时
            topVisible = !ViewCompat.canScrollVertically(((SwipeRefreshLayout) target).getChildAt(0), -1);
        }
        // Example: header 300, scrollY 250, dy 80 gives dy 50, so scrollY ends exactly at 300.
        if (topHidden) {
            // 滚动不超过头部高度
            if (getScrollY() + dy > mTopViewHeight) {
                dy = mTopViewHeight - getScrollY();
            }
        }
        if (topVisible) {
            // 滚动不小于0
            if (getScrollY() + dy < 0) {
                dy = 0 - getScrollY();
            }
        }
        // The clamped dy is reported as consumed so the target scrolls only the rest; a step that
        // meets neither case is left to the target.
        if (topHidden || topVisible) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.d("haha", "onNestedFling:" + target.getClass() + " consumed:" + consumed);
        mTop = getChildAt(0);
        // For a downward fling from a SwipeRefreshLayout, its first child is cast to RecyclerView
        // and consumed is recomputed: positions 0 or 1 give false (the header is animated back),
        // higher positions give true.
        if (target instanceof SwipeRefreshLayout) {
            if (velocityY < 0) {
                // RecyclerView向下滑动时触发
                RecyclerView recyclerView = (RecyclerView) ((SwipeRefreshLayout) target).getChildAt(0);
                View firstVisibleItem = recyclerView.getChildAt(0);
                int position = recyclerView.getChildAdapterPosition(firstVisibleItem);
                consumed = position > TOP_CHILD_FLING_THRESHOLD;
            }
        }
        if (!consumed) {
            animateScroll(velocityY, computeDuration(0), consumed);
        } else {
            animateScroll(velocityY, computeDuration(velocityY), consumed);
        }

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View firstView = getChildAt(0);
        int firstViewHeight = firstView.getMeasuredHeight();
        int totalHeight = getMeasuredHeight();
        View childView = getChildAt(getChildCount() - 1);
        int newSecondMeasureHeight = childView.getMeasuredHeight() + firstViewHeight;
        childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newSecondMeasureHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), totalHeight + firstViewHeight);
    }

    /**
     * Runs to the header height for velocityY of 0 or more and to 0 for an unconsumed upward
     * fling. A consumed negative fling starts nothing, though any running animation is already
     * cancelled; durations are capped at 300 ms.
     */
    private void animateScroll(float velocityY, final int duration, boolean consumed) {
        Log.d("haha", "animateScroll:" + duration + " consumed:" + consumed);
        final int currentOffset = getScrollY();
        final int topHeight = mTop.getHeight();
        if (mOffsetAnimator == null) {
            mOffsetAnimator = new ValueAnimator();
            mOffsetAnimator.setInterpolator(mInterpolator);
            mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Object value = animation.getAnimatedValue();
                    if (value instanceof Integer) {
                        scrollTo(0, (Integer) value);
                    }
                }
            });
        } else {
            mOffsetAnimator.cancel();
        }
        mOffsetAnimator.setDuration(Math.min(duration, 300));
        if (velocityY >= 0) {
            Log.d("haha", "animateScroll to " + topHeight);
            mOffsetAnimator.setIntValues(currentOffset, topHeight);
            mOffsetAnimator.start();
        } else {
            if (!consumed) {
                Log.d("haha", "animateScroll to " + 0);
                mOffsetAnimator.setIntValues(currentOffset, 0);
                mOffsetAnimator.start();
            }
        }
    }

    private void init() {
        mInterpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Distance is what is left to hide for positive velocity, otherwise the current offset. With
     * velocity, 300 px at 3000 px/s gives 3 × 100 = 300 ms; at zero velocity, 200 px in a 1000 px
     * view gives (0.2 + 1) × 150 = 180 ms.
     */
    private int computeDuration(float velocityY) {
        final int distance;
        if (velocityY > 0) {
            distance = Math.abs(mTop.getHeight() - getScrollY());
        } else {
            distance = Math.abs(mTop.getHeight() - (mTop.getHeight() - getScrollY()));
        }

        final float absDy = Math.abs(velocityY);
        final int duration;
        if (absDy > 0) {
            duration = 3 * Math.round(1000 * (distance / absDy));
        } else {
            final float distanceRatio = (float) distance / getHeight();
            duration = (int) ((distanceRatio + 1) * 150);
        }

        return duration;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }
}
