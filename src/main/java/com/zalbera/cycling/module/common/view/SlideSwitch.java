/*
 * Draws an on/off switch whose look is driven by one fraction: onDraw blends the track colour and
 * places the knob from it, setState snaps it to 0 or 1, and setStateAnimation animates it while
 * state flips at once. onTouchEvent calls setStateAnimation on a finger lift, which is the path
 * that reports to the listener.
 */
package com.zalbera.cycling.module.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalbera.cycling.R;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap toggles it (unless sliding is
 * turned off) and tells the listener; {@link #setState} changes it silently.
 */
public class SlideSwitch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int colorOn;
    /**
     * The track colour at fraction 0; colorOn, taken from colorPrimary, is the colour at 1.
     */
    private final int colorOff = 0xFFDDDDDD;

    private boolean state;
    private boolean slideable = true;
    /**
     * Knob position from 0 (off) to 1 (on).
     */
    private float fraction;
    private ValueAnimator animator;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorOn = context.getResources().getColor(R.color.colorPrimary);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public boolean getState() {
        return state;
    }

    /**
     * Sets the state at once, without telling the listener.
     */
    public void setState(boolean state) {
        // Cancelled first so that a running slide cannot overwrite the fraction set here.
        if (animator != null) animator.cancel();
        this.state = state;
        fraction = state ? 1f : 0f;
        invalidate();
    }

    /**
     * Slides the knob to the state and tells the listener when it changed.
     */
    public void setStateAnimation(boolean newState) {
        // state changes before the slide starts, so getState already reports the new value, and
        // the listener is called right after start rather than when the knob arrives.
        if (newState == state) return;
        state = newState;
        if (animator != null) animator.cancel();
        // Starts from the current fraction, so reversing mid-slide continues from where the knob
        // is. Example: at 0.4, a switch back to off runs from 0.4 to 0 over 200 ms.
        animator = ValueAnimator.ofFloat(fraction, newState ? 1f : 0f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (listener != null) {
            listener.stateChange(this, newState);
        }
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, which resolveSize replaces with the parent's exact size or caps at
        // the parent's limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(blend(colorOff, colorOn, fraction));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob is 2dp smaller than the track's half-height, which leaves a rim of track colour
        // around it.
        float knobRadius = radius - 2 * getResources().getDisplayMetrics().density;
        // The centre moves from left + radius to left + w - radius. Example: w 100, h 60, fraction
        // 0.5: radius 30, cx = 30 + 40 × 0.5 = 50 past the left padding.
        float cx = getPaddingLeft() + radius + (w - 2 * radius) * fraction;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, getPaddingTop() + radius, knobRadius, paint);
    }

    /**
     * Interpolates each 8-bit channel linearly and truncates the result. Example: a channel going
     * from 0xDD (221) to 0 at f = 0.5 gives 110.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xFF) * (1 - f) + ((to >>> 24) & 0xFF) * f);
        int r = (int) (((from >> 16) & 0xFF) * (1 - f) + ((to >> 16) & 0xFF) * f);
        int g = (int) (((from >> 8) & 0xFF) * (1 - f) + ((to >> 8) & 0xFF) * f);
        int b = (int) ((from & 0xFF) * (1 - f) + (to & 0xFF) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or non-slideable switch falls back to View's default touch handling.
        if (!slideable || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Every event returns true so that the lift arrives, and a lift anywhere toggles the
        // switch, even outside the view; performClick then runs any click listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setStateAnimation(!state);
            performClick();
        }
        return true;
    }

    public interface SlideListener {
        void stateChange(SlideSwitch slideSwitch, boolean isOpen);
    }
}
