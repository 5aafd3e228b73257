/*
 * Draws a range picker whose ticks come from a list of labels. The bar, both thumbs and both label
 * bubbles are built lazily in onDraw once isReady holds. The setters for bar weight, bar colour,
 * thumb pictures and labels call reset to drop mBar, and onSizeChanged drops it too, so the next
 * draw rebuilds everything. On touch-down a thumb is pressed, it is dragged between the bar end
 * and the other thumb, and on release both thumbs snap to ticks. The listener fires only when an
 * index changed, and setmLeftIndex and setmRightIndex never call it.
 */
package com.zalbera.cycling.module.product.widget.rangerbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Range picker over labelled ticks: a bar with one tick per label, two thumbs marking the low and
 * high tick, a coloured line between them and a bubble with each thumb's label above it. A thumb
 * let go snaps to the nearest tick, and a changed range is reported.
 */
public class RangeBar extends View {

    private static final float DEFAULT_TICK_HEIGHT_DP = 7;

    /**
     * Set to 2 dp in pixels by the constructor. mConnectingLineWeight, by contrast, is in dp and
     * is converted at draw time.
     */
    private float mBarWeight;
    private float mConnectingLineWeight = 4;
    private int mBarColor = 0xFFCCCCCC;
    private int mConnectingLineColor = 0xFF33B5E5;
    /**
     * Zero means no picture has been set, and isReady refuses to build until it is nonzero.
     */
    private int mThumbImageNormal;
    private int mThumbImagePressed;
    private List<String> mStrList = new ArrayList<>();
    /**
     * Indexes into mStrList of the last snapped positions. Touch updates them only on release, not
     * while dragging.
     */
    private int mLeftIndex;
    private int mRightIndex;
    private OnRangeBarChangeListener mListener;

    /**
     * Null means the drawn parts must be built again. onDraw does this once the view is ready.
     */
    private Bar mBar;
    private Thumb mLeftThumb;
    private Thumb mRightThumb;
    private RangerText mLeftText;
    private RangerText mRightText;
    private final Paint mConnectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarWeight = 2 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Bar thickness in pixels.
     */
    public void setBarWeight(float barWeight) {
        mBarWeight = barWeight;
        reset();
    }

    /**
     * Thickness in dp of the line between the thumbs.
     */
    public void setConnectingLineWeight(float connectingLineWeight) {
        mConnectingLineWeight = connectingLineWeight;
        invalidate();
    }

    public void setBarColor(int barColor) {
        mBarColor = barColor;
        reset();
    }

    public void setConnectingLineColor(int connectingLineColor) {
        mConnectingLineColor = connectingLineColor;
        invalidate();
    }

    public void setThumbImageNormal(int thumbImageNormal) {
        mThumbImageNormal = thumbImageNormal;
        reset();
    }

    public void setThumbImagePressed(int thumbImagePressed) {
        mThumbImagePressed = thumbImagePressed;
        reset();
    }

    /**
     * One tick per label; the thumbs go to the first and the last tick.
     */
    public void setStrList(List<String> strList) {
        mStrList = strList;
        mLeftIndex = 0;
        // strList must not be null. With one label both indexes are 0. With an empty list
        // mRightIndex becomes -1, and isReady keeps the view blank because it needs two labels.
        mRightIndex = strList.size() - 1;
        reset();
    }

    /**
     * The index is not range-checked here. Before the first build placeThumbs only redraws, and
     * build later places the thumbs from the stored indexes.
     */
    public void setmLeftIndex(int leftIndex) {
        mLeftIndex = leftIndex;
        placeThumbs();
    }

    public void setmRightIndex(int rightIndex) {
        mRightIndex = rightIndex;
        placeThumbs();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean isReady() {
        // All three must hold. For example, a picture and two labels with width 0 before layout
        // still give false, so onDraw draws nothing.
        return mThumbImageNormal != 0 && mStrList.size() >= 2 && getWidth() > 0;
    }

    /**
     * Drops the drawn parts so they are built again with the new settings.
     */
    private void reset() {
        mBar = null;
        requestLayout();
        invalidate();
    }

    private float barY() {
        // Room above the bar for the label bubbles.
        return getPaddingTop() + dp(30) + dp(12);
    }

    private void build() {
        // When no pressed picture is set, the normal picture is used for the pressed state too.
        int pressed = mThumbImagePressed != 0 ? mThumbImagePressed : mThumbImageNormal;
        float y = barY();
        mLeftThumb = new Thumb(getContext(), y, mThumbImageNormal, pressed);
        mRightThumb = new Thumb(getContext(), y, mThumbImageNormal, pressed);
        // Example: width 1000, both paddings 20, half thumb width 30 and dp(20) = 40 give margin
        // 60 and length 1000-20-120+20 = 880. The bar then runs from 60 to 940, and a thumb at
        // either end stays inside the padding.
        float margin = getPaddingLeft() + Math.max(mLeftThumb.getHalfWidth(), dp(20));
        float length = getWidth() - getPaddingRight() - margin - margin + getPaddingLeft();
        mBar = new Bar(getContext(), margin, y, length, mStrList.size(), DEFAULT_TICK_HEIGHT_DP,
                mBarWeight, mBarColor, mStrList, mThumbImageNormal);
        // Bubbles start empty; drawText sets their text on every frame.
        mLeftText = new RangerText(getContext(), "");
        mRightText = new RangerText(getContext(), "");
        placeThumbs();
    }

    private void placeThumbs() {
        // Before the first build the thumbs may not exist, so only the stored indexes count; build
        // applies them later.
        if (mBar == null) {
            invalidate();
            return;
        }
        mLeftThumb.setX(mBar.getNearestTickCoordinate(mLeftIndex));
        mRightThumb.setX(mBar.getNearestTickCoordinate(mRightIndex));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the bar length, so the parts are rebuilt on the next draw.
        mBar = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bubbles, bar, then the ticks and their labels below it.
        int height = (int) (barY() + dp(12) + dp(5 + 7 + 10 + 5) + dp(6)) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBar == null) {
            // build runs here, inside drawing, so the bitmaps are decoded once per rebuild on the
            // first frame after a reset.
            if (!isReady()) return;
            build();
        }
        mBar.draw(canvas);
        mConnectingPaint.setColor(mConnectingLineColor);
        mConnectingPaint.setStrokeWidth(dp(mConnectingLineWeight));
        mConnectingPaint.setStrokeCap(Paint.Cap.ROUND);
        // Drawn after the bar and before the thumbs, so the thumbs cover the ends of the line.
        canvas.drawLine(mLeftThumb.getX(), barY(), mRightThumb.getX(), barY(), mConnectingPaint);
        mLeftThumb.draw(canvas);
        mRightThumb.draw(canvas);
        drawText(canvas, mLeftText, mLeftThumb);
        drawText(canvas, mRightText, mRightThumb);
    }

    private void drawText(Canvas canvas, RangerText text, Thumb thumb) {
        // Uses the tick nearest the thumb, so while a thumb is dragged between ticks its bubble
        // already shows the label it will snap to.
        text.setText(mStrList.get(mBar.getNearestTickIndex(thumb)));
        text.setmX(thumb.getX());
        text.setmY(getPaddingTop());
        // save and restore keep any canvas changes RangerText makes from carrying over to the next
        // drawing.
        canvas.save();
        text.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first build there is nothing to grab, and returning false leaves the gesture
        // to the parent.
        if (!isEnabled() || mBar == null) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When both thumbs sit on one tick, a touch at or right of their centre takes the
                // right thumb and a touch left of it takes the left thumb, so dragging either way
                // can pull them apart.
                if (mRightThumb.isInTargetZone(x, event.getY()) && x >= mRightThumb.getX()) {
                    mRightThumb.press();
                } else if (mLeftThumb.isInTargetZone(x, event.getY())) {
                    mLeftThumb.press();
                } else if (mRightThumb.isInTargetZone(x, event.getY())) {
                    mRightThumb.press();
                } else {
                    return false;
                }
                // Keeps a scrolling parent from taking over the gesture while a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mLeftThumb.isPressed()) {
                    // Example: with the bar at 60..940 and the right thumb at 500, a finger at 700
                    // leaves the left thumb at 500, so the thumbs never cross.
                    mLeftThumb.setX(Math.max(mBar.getLeftX(), Math.min(x, mRightThumb.getX())));
                } else if (mRightThumb.isPressed()) {
                    mRightThumb.setX(Math.min(mBar.getRightX(), Math.max(x, mLeftThumb.getX())));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                mLeftThumb.release();
                mRightThumb.release();
                // Both indexes are recomputed because either thumb may have moved.
                int left = mBar.getNearestTickIndex(mLeftThumb);
                int right = mBar.getNearestTickIndex(mRightThumb);
                boolean changed = left != mLeftIndex || right != mRightIndex;
                mLeftIndex = left;
                mRightIndex = right;
                // Moves both thumbs exactly onto their tick positions after the loose drag
                // positions.
                placeThumbs();
                if (changed && mListener != null) {
                    mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
                }
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without any effect.
                return true;
        }
    }

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }
}
