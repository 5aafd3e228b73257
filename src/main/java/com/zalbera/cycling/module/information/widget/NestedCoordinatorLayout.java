/*
 * Lets a CoordinatorLayout act as both a nested-scrolling parent and a nested-scrolling child.
 * Each scroll, fling and stop event from an inner scrolling view is handled by the layout's own
 * behaviors. It is also relayed, through a NestedScrollingChildHelper, to the nested-scrolling
 * parent above this layout. On pre-scroll the outer parent takes its share first and the behaviors
 * get the rest; on post-scroll the behaviors go first and the outer parent gets what is left.
 * onStartNestedScroll is where the helper finds that outer parent, and onStopNestedScroll releases
 * it.
 */
package com.zalbera.cycling.module.information.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * CoordinatorLayout that, besides handling the nested scrolls of its children, passes what is
 * left of them on to its own nested-scrolling parent, so it can sit inside another scrolling
 * container.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

    /**
     * Tracks the outer parent for each scroll type. It is created only after super() returns, so
     * it is still null while the superclass constructor runs.
     */
    private final NestedScrollingChildHelper mChildHelper;

    public NestedCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public NestedCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mChildHelper = new NestedScrollingChildHelper(this);
        // Any calls made during super() were skipped by the null check in
        // setNestedScrollingEnabled, so enabling is done again here once the helper exists.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean handled = super.onStartNestedScroll(child, target, axes, type);
        // The helper call sits on the left so the outer parent is always asked to start, even when
        // the behaviors have already accepted; the result is true if either side takes the scroll.
        return mChildHelper.startNestedScroll(axes, type) || handled;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int[] parentConsumed = new int[2];
        mChildHelper.dispatchNestedPreScroll(dx, dy, parentConsumed, null, type);
        int[] ownConsumed = new int[2];
        // Behaviors only see what the outer parent left. With dy 30 and the parent taking 10,
        // super gets 20; if super then takes all 20, the reported consumed[1] is 30.
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], ownConsumed, type);
        consumed[0] = parentConsumed[0] + ownConsumed[0];
        consumed[1] = parentConsumed[1] + ownConsumed[1];
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // consumed may already hold amounts from before this call, so the behaviors' share is
        // measured as the change across the super call.
        int consumedXBefore = consumed[0];
        int consumedYBefore = consumed[1];
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        int ownX = consumed[0] - consumedXBefore;
        int ownY = consumed[1] - consumedYBefore;
        // The behaviors' share moves from unconsumed to consumed. For example, dyUnconsumed 50
        // with 20 taken by the behaviors reaches the outer parent as 20 more consumed and 30
        // unconsumed.
        mChildHelper.dispatchNestedScroll(dxConsumed + ownX, dyConsumed + ownY,
                dxUnconsumed - ownX, dyUnconsumed - ownY, null, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        mChildHelper.stopNestedScroll(type);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        boolean handled = super.onNestedPreFling(target, velocityX, velocityY);
        // super runs first and the dispatch runs whatever super returned; the fling counts as
        // handled if either side takes it.
        return dispatchNestedPreFling(velocityX, velocityY) || handled;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = super.onNestedFling(target, velocityX, velocityY, consumed);
        return dispatchNestedFling(velocityX, velocityY, consumed) || handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Also reached from the View constructor, before the helper exists.
        if (mChildHelper != null) mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports false while the helper does not exist yet.
        return mChildHelper != null && mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        @Nullable int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
