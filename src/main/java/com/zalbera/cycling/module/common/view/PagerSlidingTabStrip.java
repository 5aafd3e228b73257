/*
 * Builds a tab row bound to a ViewPager. setViewPager registers an inner page listener and calls
 * notifyDataSetChanged, which creates one TextView per adapter title inside a private LinearLayout
 * that sits in a horizontal scroll view. Page events then go through that listener, which updates
 * the shared currentPosition and currentPositionOffset fields, scrolls the row and invalidates the
 * container; the container's onDraw reads those same fields to place the underline. Text colour
 * follows a separate selectedPosition that changes only when a page is selected, and every style
 * setter reapplies all styles through updateTabStyles. A listener passed to
 * setOnPageChangeListener receives each event after the strip has handled it.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;

/**
 * Tab row for a ViewPager: one text tab per page title, the current one in the selected colour
 * with a line under it that follows the pager while it scrolls. Tabs share the width when they
 * fit, otherwise the row scrolls. An optional image button sits at the end.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Given zero width and weight 1 in the constructor, so it takes whatever width the optional
     * end button leaves.
     */
    private final HorizontalScrollView scrollView;
    private final TabsContainer tabsContainer;
    private ImageButton endButton;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnItemClickListener onItemClickListener;
    private OnEndBtnClickListener onEndBtnClickListener;

    /**
     * The pager page at the left of the visible area, and how far (0 to 1) it is scrolled toward
     * the next page; TabsContainer.onDraw reads both to place the underline.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The page whose tab text gets textSelectedColor. Unlike currentPosition it changes only on
     * onPageSelected or a rebuild, so the text colour does not follow a half-finished swipe.
     */
    private int selectedPosition;

    /**
     * In pixels, because updateTabStyles applies it with COMPLEX_UNIT_PX.
     */
    private int textSize;
    private int textColor = 0xFF666666;
    /**
     * The constructor replaces this with the colorPrimary resource, which also colours the
     * underline.
     */
    private int textSelectedColor = 0xFF000000;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private final int tabPadding;
    private final int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // 15sp is converted to pixels once here, and setTextSize later expects pixels too, so the
        // size is never scaled twice.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        tabPadding = (int) (12 * density);
        indicatorHeight = (int) (2 * density);
        textSelectedColor = context.getResources().getColor(R.color.colorPrimary);

        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport lets the tab container stretch to the visible width, which the weighted
        // second measure pass in onMeasure needs in order to spread the tabs.
        scrollView.setFillViewport(true);
        tabsContainer = new TabsContainer(context);
        scrollView.addView(tabsContainer, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Must be called before notifyDataSetChanged, which reads pager. A pager without an adapter
     * gives an empty row.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's current titles.
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped and rebuilt, so each click listener carries a position that matches
        // the current adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab rather than being skipped, which keeps each tab
            // index equal to its page index.
            addTab(i, title == null ? "" : title.toString());
        }
        // Both positions restart at the pager's current page and the offset at zero, so the
        // underline and the colour match the pager before any scroll event arrives.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // Posted because new tabs have no left or width until they are laid out; run at once,
        // scrollToChild would see zero positions.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        // The click handler only moves the pager; the colour change then comes through
        // PageListener.onPageSelected, and the optional item listener is called after
        // setCurrentItem.
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        // Wrap-content width is only a starting point here, because onMeasure rewrites width and
        // weight on each pass.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reapplies size, typeface and colour to every existing tab. Tabs built later get the same
     * styling through notifyDataSetChanged, so the setters may be called before or after
     * setViewPager.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(i == selectedPosition ? textSelectedColor : textColor);
        }
        tabsContainer.invalidate();
    }

    /**
     * Scrolls so that the tab's left edge plus offset pixels lands centred in the visible area.
     * Example: visible width 400, tab left 500 and width 100, offset 0 gives 500 - (400 - 100) / 2
     * = 350. Math.max keeps the first tabs from asking for a negative scroll, and an out-of-range
     * position does nothing.
     */
    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) return;
        View child = tabsContainer.getChildAt(position);
        int scrollX = child.getLeft() + offset - (scrollView.getWidth() - child.getWidth()) / 2;
        scrollView.scrollTo(Math.max(0, scrollX), 0);
    }

    /**
     * Measures twice when needed. The first pass gives each tab its natural width, and only if
     * those widths add up to less than the scroll view are the tabs switched to equal weights and
     * measured again.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs share the width equally when all of them fit.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            // Resetting to wrap content first matters because the previous pass may have left
            // width 0 and weight 1, which would hide the natural widths this pass needs to add up.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tabsWidth = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
        }
        // Example: natural widths 80, 90 and 100 add up to 270, so in a 400-pixel scroll view each
        // tab gets about 133. With a total of 500 the tabs keep their natural widths and the row
        // scrolls instead. With no tabs nothing changes.
        if (tabsContainer.getChildCount() > 0 && tabsWidth < scrollView.getMeasuredWidth()) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The row holding one TextView per tab.
     */
    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows an image button after the tabs.
     */
    public void setEndImageBtnResId(int resId) {
        // The button is created once and added after the scroll view, so it sits at the right end;
        // later calls only change its image. The click listener is read at click time, so
        // setOnEndBtnClickListener may be called before or after this.
        if (endButton == null) {
            endButton = new ImageButton(getContext());
            endButton.setBackgroundColor(Color.TRANSPARENT);
            endButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEndBtnClickListener != null) {
                        onEndBtnClickListener.onClick((ImageButton) v);
                    }
                }
            });
            addView(endButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        endButton.setImageResource(resId);
    }

    public void setOnEndBtnClickListener(OnEndBtnClickListener onEndBtnClickListener) {
        this.onEndBtnClickListener = onEndBtnClickListener;
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
        updateTabStyles();
    }

    public void setTextSelectedColorResource(int resId) {
        setTextSelectedColor(getResources().getColor(resId));
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset is turned into pixels of the current tab's width, so the row scrolls in
            // step with the pager. Example: offset 0.25 on a 120-pixel tab scrolls 30 pixels past
            // that tab's centred position.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Only the container is redrawn, because that is where the underline is drawn.
            tabsContainer.invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text colour changes here; the underline keeps following onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the position is reset to its current item and the offset to
            // zero, so the underline lands exactly under one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                tabsContainer.invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Holds the tabs and draws the line under the current one, moved by the scroll offset.
     */
    private class TabsContainer extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabsContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Needed because a LinearLayout with no background otherwise skips onDraw, and the
            // underline would never appear.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0 || currentPosition >= getChildCount()) return;
            View current = getChildAt(currentPosition);
            // Inset by tabPadding on both sides, so the line spans the text and not the padding.
            float left = current.getLeft() + tabPadding;
            float right = current.getRight() - tabPadding;
            // While the pager is between pages, the line blends toward the next tab; the last tab
            // has no next tab, so its line stays put. Example: tabPadding 12, current tab 0 to
            // 100, next tab 100 to 220, offset 0.5: left = 0.5 × 112 + 0.5 × 12 = 62, right = 0.5
            // × 208 + 0.5 × 88 = 148.
            if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
                View next = getChildAt(currentPosition + 1);
                left = currentPositionOffset * (next.getLeft() + tabPadding) + (1f - currentPositionOffset) * left;
                right = currentPositionOffset * (next.getRight() - tabPadding) + (1f - currentPositionOffset) * right;
            }
            paint.setColor(textSelectedColor);
            // Drawn along the bottom edge of the container, indicatorHeight pixels tall.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnEndBtnClickListener {
        void onClick(ImageButton v);
    }
}
