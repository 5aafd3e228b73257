/*
 * Picker wheel drawn on a canvas, with rows passing under a centre band between two lines. Drags
 * change totalScrollY directly. A fling hands off to InertiaTimerTask on a single-thread
 * scheduler. Lifting the finger without a fling posts MSG_SETTLE, whose animation rounds to a row
 * and then tells the listener. getSelectedIndex and onDraw both read the row as initPosition plus
 * totalScrollY over itemHeightOuter, and a new touch cancels both the fling task and the settle
 * animation.
 */
package com.zalbera.cycling.module.common.view.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Drawn picker wheel: rows scroll under a fixed middle band, a fling keeps turning it with
 * {@link InertiaTimerTask}, and it always comes to rest on a row, which is then reported.
 */
public class WheelView extends View {

    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;
    private static final int VISIBLE_ROWS = 7;

    /**
     * Bound to the main looper, so MSG_INVALIDATE and MSG_SETTLE run invalidate and settle on the
     * UI thread even when sent from another thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };

    List<String> items = new ArrayList<>();
    /**
     * Row shown in the middle when totalScrollY is 0.
     */
    int initPosition;
    int totalScrollY;
    /**
     * Row pitch, 2.2 times the text size: 16 sp at a scale of 3 is 48 px text and 105.6 px rows.
     */
    float itemHeightOuter;
    /**
     * False makes clamp stop the wheel at the first and last item; true wraps indices with
     * floorMod.
     */
    boolean isLoop = false;

    /**
     * Replaced in onAttachedToWindow after onDetachedFromWindow shuts it down, so a view attached
     * again can still fling.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private ValueAnimator settleAnimator;
    private final GestureDetector gestureDetector;
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOther = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintSelected.setTextSize(textSize);
        paintSelected.setColor(0xFF333333);
        paintSelected.setTextAlign(Paint.Align.CENTER);
        paintOther.setTextSize(textSize);
        paintOther.setColor(0xFFAAAAAA);
        paintOther.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFDDDDDD);
        itemHeightOuter = textSize * 2.2f;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling and settle, so the wheel halts under the
                // finger; settle's cancelled flag then keeps the listener quiet.
                cancelFuture();
                if (settleAnimator != null) settleAnimator.cancel();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY = clamp(totalScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Runs the inertia task at once and again 10 ms after each run ends; any earlier
                // task is cancelled first, so only one drives the scroll.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY),
                        0, 10, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    /**
     * Shows the items with the one at initPosition selected; the listener is not told.
     */
    public void setItems(List<String> list, int initPosition) {
        cancelFuture();
        if (settleAnimator != null) settleAnimator.cancel();
        items = list == null ? new ArrayList<String>() : list;
        // For an empty list, min(position, -1) is -1 and max(0, -1) gives 0.
        this.initPosition = Math.max(0, Math.min(initPosition, items.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getSelectedIndex() {
        if (items.isEmpty()) return -1;
        // totalScrollY 250 over 105.6 px rows is 2.37, which rounds to row initPosition + 2.
        // Looping wraps with floorMod (5 items, -2 gives 3); otherwise the index is held in range.
        int index = initPosition + Math.round(totalScrollY / itemHeightOuter);
        return isLoop ? Math.floorMod(index, items.size()) : Math.max(0, Math.min(index, items.size() - 1));
    }

    public String getSelectedItem() {
        int index = getSelectedIndex();
        return index < 0 ? null : items.get(index);
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    private int clamp(int scrollY) {
        if (isLoop || items.isEmpty()) return scrollY;
        // With 10 items, initPosition 3 and 105.6 px rows, min is -316 and max is 633 after
        // truncation.
        int min = (int) (-initPosition * itemHeightOuter);
        int max = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
        return Math.max(min, Math.min(scrollY, max));
    }

    /**
     * Slides to the nearest row, then reports it.
     */
    private void settle() {
        if (items.isEmpty()) return;
        // totalScrollY 250 rounds to 2 rows, 211.2, truncated to 211; getSelectedIndex still
        // rounds 211 / 105.6 to row 2.
        int target = clamp((int) (Math.round(totalScrollY / itemHeightOuter) * itemHeightOuter));
        if (settleAnimator != null) settleAnimator.cancel();
        settleAnimator = ValueAnimator.ofInt(totalScrollY, target).setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                totalScrollY = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled ValueAnimator still calls onAnimationEnd, so this flag stops a cut-short
            // settle from reporting a row.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onItemSelectedListener != null) {
                    int index = getSelectedIndex();
                    onItemSelectedListener.onItemSelected(index, items.get(index));
                }
            }
        });
        settleAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // When this UP has just triggered onFling, future is set and no settle is posted; the
        // gesture detector must run first for this check to see it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && future == null) {
            handler.sendEmptyMessage(MSG_SETTLE);
        }
        // While the finger is down, the parent may not intercept, so an enclosing scroll container
        // does not steal the drag; lift or cancel gives control back.
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeightOuter * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeightOuter / 2, getWidth(), centerY - itemHeightOuter / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeightOuter / 2, getWidth(), centerY + itemHeightOuter / 2, paintLine);
        // Scroll 250 gives rows 2 and remainder 38.8. Row k=0 then sits 38.8 px above the centre,
        // under half a row, and gets paintSelected.
        int rows = (int) Math.floor(totalScrollY / itemHeightOuter);
        float remainder = totalScrollY - rows * itemHeightOuter;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + rows + k;
            if (isLoop) {
                index = Math.floorMod(index, items.size());
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + k * itemHeightOuter - remainder;
            Paint paint = Math.abs(y - centerY) < itemHeightOuter / 2 ? paintSelected : paintOther;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // Cancelling the future first, then shutdownNow, ends the scheduler thread once the view
        // leaves the window.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
