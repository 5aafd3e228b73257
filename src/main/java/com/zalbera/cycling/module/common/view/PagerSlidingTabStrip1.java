/*
 * Draws a tab row for a ViewPager as a horizontal scroll view. notifyDataSetChanged builds one
 * white TextView per adapter title and wraps each in a BGABadgeFrameLayout, which carries the
 * padding and the click that moves the pager. An inner page listener stores the current page and
 * scroll offset and invalidates the strip; on a page selection it also smoothly scrolls the
 * selected tab toward the centre. onDraw reads the stored values to place a full-width indicator,
 * and an outer page listener gets each event after this handling.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

/**
 * ViewPager 的标签栏：每页一个文字标签（包在 BGABadgeFrameLayout 里，可显示角标），
 * 点击切页，当前页下方画指示线并随滑动移动；标签超出宽度时可横向滚动。
 */
public class PagerSlidingTabStrip1 extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    /**
     * The fraction (0 to 1) the pager has moved from currentPosition toward the next page; only
     * onPageScrolled sets it.
     */
    private float currentPositionOffset;
    private int tabPadding;
    private final int indicatorHeight;

    public PagerSlidingTabStrip1(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Without this, a FrameLayout-based view skips onDraw and the indicator would not be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Tabs keep their natural widths inside it; fillViewport stretches only the container, so
        // tabs narrower than the strip leave empty space after them.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabPadding = dp(16);
        indicatorHeight = dp(2);
        indicatorPaint.setColor(Color.WHITE);
    }

    /**
     * Converts dp to whole pixels by truncating; at density 2.75, 16 dp gives 44.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Must run before notifyDataSetChanged, which reads pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /** 按 adapter 的页标题重建标签 */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab, so tab indexes stay equal to page indexes.
            tv.setText(title == null ? "" : title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setSingleLine();
            BGABadgeFrameLayout tab = new BGABadgeFrameLayout(getContext());
            tab.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // The padding goes on the badge wrapper and not on the TextView, so
            // setTabPaddingLeftRight can reach it through tabsContainer's direct children.
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The indicator is redrawn at the pager's current page, but the row is not scrolled to it
        // here.
        currentPosition = pager.getCurrentItem();
        invalidate();
    }

    /** 第 position 个标签的视图（BGABadgeFrameLayout），越界返回 null */
    public View getTab(int position) {
        // Callers get the wrapper, so badge calls act on the whole tab.
        if (position < 0 || position >= tabsContainer.getChildCount()) return null;
        return tabsContainer.getChildAt(position);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** 标签左右内边距，单位 dp */
    public void setTabPaddingLeftRight(int paddingDp) {
        // Applied to existing tabs at once, and to tabs built by later rebuilds through the same
        // field.
        tabPadding = dp(paddingDp);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding(tabPadding, 0, tabPadding, 0);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Drawn in content coordinates after the children, so the line scrolls with the tabs and
     * covers the full tab, padding included.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) return;
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Example: current tab 0 to 120, next tab 120 to 200, offset 0.25: left = 0.25 × 120 = 30,
        // right = 0.25 × 200 + 0.75 × 120 = 140.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            View tab = getTab(position);
            if (tab != null) {
                // Centres the selected tab by subtracting half the spare width from its left edge.
                // Example: strip 360, tab left 400 and width 80 gives 400 - 140 = 260; the result
                // is clamped at 0 for tabs near the start.
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
