/*
 * Builds a vertical picker in a scroll view. setItems fills a column of single-line TextViews with
 * offset blank rows above and below, and onMeasure sizes the view to exactly offset * 2 + 1 rows
 * using the first row's height. When a touch ends, scrollerTask polls the scroll position until it
 * stops, snaps to the nearest row and calls select, which clamps the index, recolours the rows and
 * tells the listener; setSeletion moves the selection without telling the listener. A scroll of
 * index * itemHeight puts item index in the middle row, because offset blank rows come before it.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: a column of text rows where the row in the middle, between two lines, is the
 * selected one. offset blank rows above and below let the first and last items reach the middle.
 * After a scroll the column settles on the nearest row and the listener is told.
 */
public class WheelView extends ScrollView {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFBBBBBB;

    private final LinearLayout views;
    private final Paint linePaint = new Paint();
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * The height of one row in pixels, taken from the first row in onMeasure; it is zero until
     * then, which the scroll task and dispatchDraw check for.
     */
    private int itemHeight;
    private int selectedIndex;
    /**
     * -1 marks "not sampled yet", so the first run of scrollerTask reposts instead of treating the
     * scroll as stopped.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Reposts every 50 ms while the position still changes; two equal samples in a row
            // mean the scroll has come to rest.
            if (lastScrollY != getScrollY()) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            if (itemHeight == 0) return;
            int remainder = lastScrollY % itemHeight;
            // Rounds to the nearest row. Example: itemHeight 40, scroll 130: remainder 10 keeps
            // index 3 and snaps to 120; scroll 150: remainder 30 > 20 gives index 4 and snaps to
            // 160. select clamps an index past the last item.
            int index = lastScrollY / itemHeight + (remainder > itemHeight / 2 ? 1 : 0);
            smoothScrollTo(0, index * itemHeight);
            // select runs with the target at once, before the smooth scroll finishes.
            select(index);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * Blank rows above and below the items; the wheel shows offset * 2 + 1 rows.
     */
    public void setOffset(int offset) {
        // The blank rows change only at the next setItems, so call this first; onMeasure and
        // refreshColors read the new value right away.
        this.offset = offset;
    }

    /**
     * Copies the list into items, and the selection resets to the first item without telling the
     * listener.
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) views.addView(createRow(""));
        for (String item : items) views.addView(createRow(item));
        for (int i = 0; i < offset; i++) views.addView(createRow(""));
        selectedIndex = 0;
        scrollTo(0, 0);
        refreshColors();
        requestLayout();
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        // Every row gets the same padding, text size and single line, so measuring the first row
        // in onMeasure, blank or not, gives the height of all rows.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (views.getChildCount() > 0) {
            views.getChildAt(0).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = views.getChildAt(0).getMeasuredHeight();
            // Example: offset 1 and rows 48 pixels tall fix the height at 144 pixels, which shows
            // three rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After a layout change the scroll is restored, so the selected item stays in the middle
        // row.
        if (changed) scrollTo(0, selectedIndex * itemHeight);
    }

    /**
     * Selects the item at this index without telling the listener.
     */
    public void setSeletion(final int position) {
        // Out-of-range positions are ignored. The scroll is posted so that it uses itemHeight
        // after layout; run before the first measure, it would scroll to 0.
        if (position < 0 || position >= items.size()) return;
        selectedIndex = position;
        refreshColors();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        // Returns null when there are no items.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void select(int index) {
        if (items.isEmpty()) return;
        // Clamps into 0 to size - 1, so a snap that overshoots still selects the last item.
        index = Math.max(0, Math.min(index, items.size() - 1));
        selectedIndex = index;
        refreshColors();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    /**
     * Child i shows item i - offset, so the highlighted child is selectedIndex + offset.
     */
    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Restarts the settle check on each lift or cancel; removeCallbacks keeps only one task
        // pending.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = -1;
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel at a third of the usual speed.
        super.fling(velocityY / 3);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight == 0) return;
        // Adding getScrollY keeps the two lines fixed on screen while the content scrolls, so they
        // frame the middle row.
        float top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
