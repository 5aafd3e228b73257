/*
 * Scroll-view picker built as a column of fixed-height text rows, with offset blank rows at each
 * end. The view is sized to 2 × offset + 1 rows, so at scroll 0 the first real item is in the
 * middle. Each scroll change recomputes selectedIndex and recolours the rows. After the finger
 * lifts, a delayed check waits for the scroll to stop, snaps to the nearest row and calls the
 * listener.
 */
package com.zalbera.cycling.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件（省/市/区）。列表首尾各补 offset 个空行，使选中项停在中间；
 * 回调的 selectedIndex 含前面的补位行。
 */
public class AreaWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Blank rows at each end; a new value takes effect at the next setItems, which builds the
     * padding.
     */
    private int offset = 1;
    /**
     * Index into items including padding, so with offset 1 the first real item is 1.
     */
    private int selectedIndex = 1;
    private int itemHeight;
    private OnWheelViewListener onWheelViewListener;

    public AreaWheelView(Context context) {
        this(context, null);
    }

    public AreaWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** 设置数据，首尾补 offset 个空行，并回到第一项 */
    public void setItems(List<String> list) {
        items = new ArrayList<>();
        for (int i = 0; i < offset; i++) items.add("");
        if (list != null) items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Shows 2 × offset + 1 rows; this needs layout params already on the view, for example
        // from an XML layout or addView.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshItemView();
    }

    /** 平滑滚到第 position 项（不含补位行） */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                // Position 0 scrolls to 0, where the first real item is centred; post defers the
                // scroll to a later turn of the UI thread.
                smoothScrollTo(0, position * itemHeight);
            }
        });
        refreshItemView();
    }

    /** 直接定位到第 position 项（不含补位行），无滚动动画 */
    public void setNoSmoothSelection(int position) {
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
        refreshItemView();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t 95 with 120 px rows (40 dp at density 3) rounds 0.79 to 1; adding offset 1 gives 2,
        // the second real item.
        selectedIndex = Math.round((float) t / itemHeight) + offset;
        refreshItemView();
    }

    /** 选中项深色，其余浅色 */
    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 松手后滚动停下时对齐到最近一项并回调
            postDelayed(new Runnable() {
                // Starts at -1, so the snap waits until two reads of getScrollY taken 50 ms apart
                // match, which shows any fling has stopped.
                private int lastY = -1;

                @Override
                public void run() {
                    int y = getScrollY();
                    if (y != lastY) {
                        lastY = y;
                        postDelayed(this, 50);
                        return;
                    }
                    int index = Math.round((float) y / itemHeight);
                    smoothScrollTo(0, index * itemHeight);
                    selectedIndex = index + offset;
                    refreshItemView();
                    // The reported index includes the padding rows, and the size check skips an
                    // index past the list.
                    if (onWheelViewListener != null && selectedIndex < items.size()) {
                        onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                    }
                }
            }, 50);
        }
        return handled;
    }
}
