/*
 * View that draws one dot per page of a ViewPager, with the current page in the selected colour,
 * and that can also turn the pages on a timer. It listens to the pager for page selection and
 * scroll state, and to the pager's adapter for data changes. redraw keeps that adapter
 * registration in step with whatever adapter the pager holds. Auto scroll is a Runnable posted on
 * this view's queue; it is rescheduled after each turn, after each hand drag settles and on
 * reattach, and removed on detach and by stopAutoScroll.
 */
package com.zalbera.libwidget.cycleview.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots for the pages of a ViewPager, the current one highlighted. It can also turn the
 * pages itself every few seconds, wrapping from the last page to the first.
 */
public class PagerIndicator extends View {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long AUTO_SCROLL_INTERVAL = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int selectedColor = 0xFFFFFFFF;
    /**
     * White at about half alpha, for the dots of the other pages.
     */
    private int normalColor = 0x80FFFFFF;

    private ViewPager viewPager;
    /**
     * The adapter the data observer is registered with, kept so it can be unregistered when the
     * pager's adapter changes.
     */
    private PagerAdapter observedAdapter;
    private boolean autoScroll;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The page count may have changed, so redraw measures the width again.
            redraw();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A page dragged by hand waits a full interval before the next automatic turn.
            if (autoScroll && state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Removing the pending turn keeps it from firing while the user holds the page.
                removeCallbacks(nextPage);
            } else if (autoScroll && state == ViewPager.SCROLL_STATE_IDLE) {
                // Removing first keeps a single pending turn, so each settle restarts the full
                // interval; this also runs after an automatic turn settles, replacing the turn
                // that run() already posted.
                removeCallbacks(nextPage);
                postDelayed(nextPage, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            // Checked at run time, so a queued turn with auto scroll off or fewer than two pages
            // does nothing and posts no further turn.
            if (!autoScroll || count < 2) return;
            // Wraps to the first page: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A 3 dp radius and an 8 dp gap between dots, converted to pixels once.
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // viewPager must not be null; the listener is added before redraw so the adapter is looked
        // up on the new pager.
        viewPager.addOnPageChangeListener(pageChangeListener);
        redraw();
    }

    /**
     * Follows the pager's current adapter again, for example after a new adapter was set.
     */
    public void redraw() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // The observer is registered only when the pager's adapter differs from the one already
        // observed, so repeated redraw calls add no duplicate observers.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(dataSetObserver);
            if (adapter != null) adapter.registerDataSetObserver(dataSetObserver);
            observedAdapter = adapter;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Removing first keeps at most one pending turn when this is called twice.
     */
    public void setAutoScroll() {
        autoScroll = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(nextPage);
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Content width is count dots plus count - 1 gaps: 5 dots at density 2 (radius 6, spacing
        // 16) give 60 + 64 = 124 px, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing);
        // One extra pixel makes up for the fraction lost by the int cast.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // With one page or none, no dots are drawn, though the view still measures room for them.
        if (count < 2) return;
        float total = count * 2 * radius + (count - 1) * spacing;
        // The row is centred on the full view width, ignoring padding, and x starts at the first
        // dot's centre.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the runnable does not keep firing for a detached view.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer, since detaching removed the pending turn.
        if (autoScroll) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, AUTO_SCROLL_INTERVAL);
        }
    }
}
