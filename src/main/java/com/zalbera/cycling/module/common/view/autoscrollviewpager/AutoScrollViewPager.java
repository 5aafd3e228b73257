/*
 * Advances a ViewPager on a timer. startAutoScroll posts scrollTask after interval, each run turns
 * one page and posts itself again, and stopAutoScroll removes it. dispatchTouchEvent pauses on a
 * finger down and resumes on lift, while detaching from and reattaching to the window drop and
 * restore the pending task.
 */
package com.zalbera.cycling.module.common.view.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that turns to the next page every interval while auto scroll runs, back to the first
 * page after the last. A finger on the pager pauses it.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll;
    private boolean isStopByTouch;
    private boolean borderAnimation = true;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            sendScrollMessage();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage();
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * true animates the jump from the last page back to the first.
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /**
     * Removing first keeps at most one task pending, so repeated starts do not make the pages turn
     * faster.
     */
    private void sendScrollMessage() {
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    private void scrollOnce() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // With no adapter or only one page there is nothing to turn, but the task still
        // reschedules. Example: with 3 pages and page 2 showing, next is 3, so the pager goes back
        // to page 0.
        if (count <= 1) return;
        int next = getCurrentItem() + 1;
        if (next >= count) {
            setCurrentItem(0, borderAnimation);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // isStopByTouch records that this touch paused a running scroll, so the lift restarts only
        // that scroll; a pager that was already stopped stays stopped.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAutoScroll survives detaching, so a running scroll resumes when the view is attached
        // again.
        if (isAutoScroll) sendScrollMessage();
    }
}
