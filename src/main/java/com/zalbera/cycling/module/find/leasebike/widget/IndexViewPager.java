/*
 * ViewPager whose swiping can be turned off as a whole or on one page index, while touches
 * starting inside a chosen view still scroll. For each event onInterceptTouchEvent runs first and
 * records in mustScrollTouch whether the touch is inside that view; onTouchEvent then lets the
 * event through when scrolling is on or that flag is set.
 */
package com.zalbera.cycling.module.find.leasebike.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexViewPager extends ViewPager {

    private boolean isCanScroll = true;
    /**
     * -1 matches no page, so by default every page can swipe.
     */
    private int noScrollIndex = -1;
    private View mustScrollView;
    private boolean mustScrollTouch;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the pager does not move.
        if (!isCanScroll && !mustScrollTouch) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        mustScrollTouch = false;
        if (mustScrollView != null) {
            // Screen coordinates on both sides: the view's global visible rect against the raw
            // touch point, rounded by adding 0.5 before the cast, so 99.6 becomes 100.
            mustScrollView.getGlobalVisibleRect(rect);
            float x = event.getRawX() + 0.5f;
            float y = event.getRawY() + 0.5f;
            if (rect.contains((int) x, (int) y)) {
                mustScrollTouch = true;
                // Intercepting takes the rest of the gesture away from child views.
                return true;
            }
        }
        return isCanScroll && getCurrentItem() != noScrollIndex && super.onInterceptTouchEvent(event);
    }

    public View getMustScrollView() {
        return mustScrollView;
    }

    public void setMustScrollView(View mustScrollView) {
        this.mustScrollView = mustScrollView;
    }

    public int getNoScrollIndex() {
        return noScrollIndex;
    }

    public void setNoScrollIndex(int noScrollIndex) {
        this.noScrollIndex = noScrollIndex;
    }
}
