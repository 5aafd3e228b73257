/*
 * Draws a vertical picker wheel of list items that the finger scrolls, wrapping past the ends
 * unless setNotLoop is called. Drag distances from the GestureDetector add up in totalScrollY.
 * onDraw splits that sum into whole rows plus a pixel remainder, counted from initPosition. On
 * lift the view posts code 2000 to its MessageHandler. smoothScroll slides totalScrollY onto a row
 * boundary, stores that row in selectedItem and posts code 3000. itemSelected passes selectedItem
 * to the LoopListener.
 */
package com.zalbera.cycling.module.common.view.loopview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择控件：上下拖动选择，松手后对齐到最近一项并通过 LoopListener 回传选中位置。
 * 默认首尾相接循环滚动，setNotLoop 后停在首尾。
 */
public class LoopView extends View {

    /**
     * Rows the measured height holds; onDraw also paints one extra row above and below, so rows
     * sliding in at the edges are drawn.
     */
    private static final int VISIBLE_COUNT = 7;

    private final MessageHandler handler;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList arrayList = new ArrayList();
    private LoopListener loopListener;
    private boolean isLoop = true;
    private int initPosition;
    /**
     * Last settled row; it changes only in setArrayList, setInitPosition and at the end of
     * smoothScroll, so during a drag it still holds the previous row.
     */
    private int selectedItem;
    /** 相对 initPosition 的滚动距离（像素） */
    private float totalScrollY;
    private float itemHeight;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintCenter.setColor(Color.parseColor("#313131"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distanceY as previous minus current position, so moving
                // the finger up makes it positive and brings later items to the middle.
                totalScrollY += distanceY;
                if (!isLoop) {
                    // Without wrapping, the scroll is held between the first and last item: with
                    // 10 items, initPosition 3 and itemHeight 96, min is -288 and max is 576.
                    float min = -initPosition * itemHeight;
                    float max = (arrayList.size() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(min, Math.min(max, totalScrollY));
                }
                handler.sendEmptyMessage(1000);
                return true;
            }
        });
    }

    public final void setNotLoop() {
        isLoop = false;
    }

    /** 字号，单位 sp */
    public final void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        // Row pitch follows the text size: 16 sp at a scale of 3 is 48 px text, 96 px rows and,
        // through onMeasure, a 672 px tall view.
        itemHeight = px * 2f;
        requestLayout();
        invalidate();
    }

    public final void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public final void setArrayList(ArrayList list) {
        arrayList = list == null ? new ArrayList() : list;
        if (initPosition >= arrayList.size()) initPosition = 0;
        totalScrollY = 0;
        selectedItem = initPosition;
        invalidate();
    }

    public final void setInitPosition(int position) {
        initPosition = position;
        totalScrollY = 0;
        selectedItem = position;
        invalidate();
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Maps a row number counted from item 0 to a list index, or -1 when nothing should be drawn.
     * Wrapping uses a double modulo so negatives land in range: with 5 items, -1 gives 4 and 7
     * gives 2.
     */
    private int indexAt(int index) {
        int size = arrayList.size();
        if (size == 0) return -1;
        if (isLoop) return ((index % size) + size) % size;
        return index < 0 || index >= size ? -1 : index;
    }

    /** 回传当前选中位置 */
    final void itemSelected() {
        if (loopListener != null) {
            loopListener.onItemSelect(selectedItem);
        }
    }

    /** 对齐到最近一项，结束后回传选中位置 */
    static void smoothScroll(final LoopView loopView) {
        // Nearest row boundary: totalScrollY 130 over 96 px rows rounds 1.35 to 1, so the wheel
        // slides to 96. The non-loop limits are whole rows, so the target stays inside the list.
        float target = Math.round(loopView.totalScrollY / loopView.itemHeight) * loopView.itemHeight;
        ValueAnimator animator = ValueAnimator.ofFloat(loopView.totalScrollY, target);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loopView.totalScrollY = (float) animation.getAnimatedValue();
                loopView.invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The settled offset in rows is added to initPosition and wrapped; a -1 from
                // indexAt keeps the previous selection.
                int index = loopView.indexAt(loopView.initPosition + Math.round(loopView.totalScrollY / loopView.itemHeight));
                if (index >= 0) loopView.selectedItem = index;
                loopView.handler.sendEmptyMessage(3000);
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.sendEmptyMessage(2000);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrayList.isEmpty()) return;
        // totalScrollY -50 with itemHeight 96 gives steps -1 and offsetY 46. Row i=0 (item
        // initPosition-1) then sits 46 px above the centre, within half a row, and gets
        // paintCenter.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float offsetY = totalScrollY - steps * itemHeight;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(initPosition + steps + i);
            if (index < 0) continue;
            float y = centerY + i * itemHeight - offsetY;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? paintCenter : paintOuter;
            // Subtracting half of descent plus ascent, whose sum is negative, centres the glyphs
            // vertically on y.
            canvas.drawText(String.valueOf(arrayList.get(index)), centerX, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
