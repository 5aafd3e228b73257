/*
 * Draws a progress ring. setMax and setProgress clamp their values and request a redraw with
 * postInvalidate, which may be called off the UI thread. onDraw turns progress / max into a
 * clockwise arc from the top and an integer percentage in the centre.
 */
package com.zalbera.cycling.module.common.view.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring: a faint full circle with an arc from the top, clockwise, for
 * progress / max, and the percentage in the middle.
 */
public class CircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized void setMax(int max) {
        // max stays at least 1, so onDraw never divides by zero, and lowering max also lowers
        // progress to fit.
        this.max = Math.max(1, max);
        this.progress = Math.min(progress, this.max);
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Kept within 0 to max.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // The stroke width is taken off the diameter so that the stroke, centred on the oval's
        // edge, fits inside the view. Example: a 100 by 80 view with a 6-pixel stroke gives a
        // 74-pixel oval at left 13, top 3.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees is the top; progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        // ascent is negative and descent positive, so subtracting half their sum centres the text
        // vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // Integer division truncates, so progress 1 of 3 shows 33%.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, baseline, textPaint);
    }
}
