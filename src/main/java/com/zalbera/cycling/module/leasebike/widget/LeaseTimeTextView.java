/*
 * Draws a figure over a TextView's normal rendering: a grey outlined circle in the middle, a grey
 * horizontal line out of each side, and a red dot at each line's outer end. onSizeChanged derives
 * the sizes from the new height, and draw paints the figure after super.draw, so it lies over the
 * text and background. One Paint is shared by all the shapes, with its colour and style set before
 * each use.
 */
package com.zalbera.cycling.module.leasebike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class LeaseTimeTextView extends TextView {

    /**
     * Fractions of sizeH: with a view height of 138, sizeH is 128, so the stroke is 1 px, the
     * circle radius 64 px, and each line runs from 64 to 128 px out from the centre.
     */
    private static final float STROKE_WIDTH = 1f/128;

    private static final float CIRCLE_LARGER_RADIUS = 1f / 2;
    private static final float LINE_LENGTH = 1f/4;

    private Paint strokePaint;
    private int sizeW;
    private int sizeH;

    private float strokeWidth;
    private float largeCircleRadius;
    private float lineLength;

    private float ccX;
    private float ccY;

    public LeaseTimeTextView(Context context) {
        super(context);
        initPaint();
    }

    public LeaseTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public LeaseTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Round caps give the grey lines rounded ends.
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void calculation() {
        strokeWidth = STROKE_WIDTH * sizeH;

        largeCircleRadius = CIRCLE_LARGER_RADIUS * sizeH;
        lineLength = LINE_LENGTH  * sizeH;

        ccX = sizeH / 2;
        ccY = sizeW / 2;
        setPara();
    }

    private void setPara() {
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawBackground(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sizes are recomputed on every size change, so the figure follows the view; before
        // the first call the radius and stroke width are 0.
        sizeH = h-10;
        // The lines and dots reach 2 * radius = sizeH from the centre on each side, so sizeW is
        // the figure's full width.
        sizeW = 2 * sizeH;
        calculation();
    }

    private void drawBackground(Canvas canvas) {
        int radius = (getRight() - getLeft())/2;
        final int x0 = getLeft() + (getRight() - getLeft())/2;
        final int y0 = getTop() + (getBottom() - getTop())/2;
        // The centre uses half the width and height because the canvas is in the view's own
        // coordinates; getLeft and the other bounds are in the parent's coordinates and only feed
        // the log line.
        int x = getWidth()/2;
        int y = getHeight()/2;
        Log.i("MyTextView","drawBackground: radius:"+radius+"\nx0:"+x0+",y0:"+y0+"\nl="+getLeft()+",r="+getRight()+",t="+getTop()+",b="+getBottom() + "\nh="+getHeight()+",w="+getWidth());
        //绘制灰色圆
        drawCircle(canvas, x, y);
        //绘制两条灰色横线，两个红点
        drawLine(canvas, x, y);
    }

    private void drawCircle(Canvas canvas, int x,int y) {
        canvas.save();
        // Set on every draw because drawLine leaves the paint red.
        strokePaint.setColor(0xFF888888);
        canvas.drawCircle(x, y, largeCircleRadius, strokePaint);
        canvas.restore();
    }

    private void drawLine(Canvas canvas, int x, int y) {
        canvas.save();
        strokePaint.setColor(0xFF888888);

        canvas.drawLine(x - largeCircleRadius , y, x - 2*largeCircleRadius, y, strokePaint);
        canvas.drawLine(x + largeCircleRadius, y, x + 2*largeCircleRadius, y, strokePaint);
        strokePaint.setColor(0xFFFF0000);
        strokePaint.setStyle(Paint.Style.FILL);
        // The dots have a fixed 5 px radius that does not scale with the height.
        canvas.drawCircle(x - 2 * largeCircleRadius, y, 5, strokePaint);
        canvas.drawCircle(x + 2 * largeCircleRadius, y, 5, strokePaint);
        // The paint was switched to red FILL above; it goes back to STROKE so the next circle is
        // outlined, not filled, and keeps its computed stroke width.
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.restore();
    }
}
