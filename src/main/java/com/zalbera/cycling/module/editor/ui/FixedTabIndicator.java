/*
 * Draws equal-width text tabs for a ViewPager, with an underline that slides along as the pager
 * scrolls. setViewPager builds one TextView per adapter page and registers a page listener. The
 * listener stores currentPosition and positionOffset for dispatchDraw and recolours the tabs when
 * a page is selected. updateTabText only retitles tabs that exist, so it has an effect only after
 * setViewPager.
 */
package com.zalbera.cycling.module.editor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;

/**
 * Tab row for a ViewPager whose tabs share the width equally: the current tab in the primary
 * colour with a line under it. Tapping a tab opens its page.
 */
public class FixedTabIndicator extends LinearLayout {

    /**
     * Always the selected colour, set in the constructor; it fills only the underline.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int normalColor;
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * The page at the left edge of the current scroll, as onPageScrolled reports it.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page; with currentPosition it places the
     * underline.
     */
    private float positionOffset;

    public FixedTabIndicator(Context context) {
        this(context, null);
    }

    public FixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        selectedColor = context.getResources().getColor(R.color.colorPrimary);
        normalColor = context.getResources().getColor(R.color.text_second_gray_color);
        // 2dp in pixels, truncated by the cast: density 2.75 gives 5.5, so 5 px.
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Drops old tabs so that a repeated call rebuilds the row instead of appending to it.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs, and dispatchDraw then returns before drawing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A final copy for the click listener, which opens this tab's page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Places the underline under the current page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Scroll callbacks only move the underline; text colours change in onPageSelected.
                currentPosition = position;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateColors(position);
            }
        });
        // Colours the initial page's tab, since onPageSelected does not fire for it.
        updateColors(currentPosition);
    }

    /**
     * New texts for the tabs, in order; extra texts are ignored.
     */
    public void updateTabText(String... texts) {
        // Stops at the shorter of texts and tabs, so fewer texts leave the rest unchanged.
        for (int i = 0; i < texts.length && i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(texts[i]);
        }
    }

    private void updateColors(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Avoids dividing by zero when there are no tabs.
        if (getChildCount() == 0) return;
        float tabWidth = getWidth() / (float) getChildCount();
        // For a width of 1080 with 3 tabs, tabWidth is 360; position 1 with offset 0.5 gives left
        // 540. The underline then spans 540 to 900, halfway between tabs 1 and 2.
        float left = (currentPosition + positionOffset) * tabWidth;
        // Fills the bottom indicatorHeight pixels, one tab wide.
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), paint);
    }
}
