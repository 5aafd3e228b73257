/*
 * TextView that draws, over its text, a gray circle at the view's center with a gray line going
 * out from each side and a small red dot at each line's end. onSizeChanged derives the stroke
 * width and radius from the height minus 10 pixels, and draw calls super first so the figure lies
 * on top of the text.
 */
package com.zalbera.cycling.module.find.leasebike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class LeaseTimeTextView extends TextView {

    /**
     * Fractions of sizeH: with a view 138 px high, sizeH is 128, giving a 1 px stroke, a 64 px
     * radius and a 32 px lineLength.
     */
    private static final float STROKE_WIDTH = 1/128f;       //线宽
    private static final float CIRCLE_LARGER_RADIUS = 1/2f; //外圆半径

    private static final float LINE_LENGTH = 1/4f;          //线长度

    private float strokeWidth;            //画笔宽度

    private int sizeH;

    private int sizeW;

    private float largeCircleRadius;      //外圆半径

    private float lineLength;

    private Paint strokePaint;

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

    public LeaseTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // Stroke width is set later in setPara; until onSizeChanged runs it keeps the Paint
        // default.
        strokePaint = new Paint(5);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * 计算尺寸
     */
    private void calculation() {
        strokeWidth = sizeH * STROKE_WIDTH;
        largeCircleRadius = sizeH * CIRCLE_LARGER_RADIUS;
        lineLength = sizeH * LINE_LENGTH;
        // Integer division: an odd sizeH of 127 gives 63.
        ccX = sizeH /2;
        ccY = sizeW /2;
        setPara();
    }

    /**
     * 设置画笔
     */
    private void setPara(){
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawBackground(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: h = 138 gives sizeH 128 and sizeW 256; calculation() must run here because
        // drawing reads largeCircleRadius.
        this.sizeH = h - 10;
        this.sizeW = sizeH * 2;
        calculation();
    }

    private void drawBackground(Canvas canvas) {
        // radius, x0 and y0 use parent coordinates and feed only the log; drawing uses the local
        // center x, y below.
        int radius = (getRight()-getLeft())/2;
        int x0 = getLeft()+(getRight()-getLeft())/2;
        int y0 = getTop()+(getBottom() - getTop())/2;

        int x = getWidth()/2;
        int y = getHeight()/2;

        Log.i("MyTextView", "drawBackground: radius:" + radius + "\n" + "x0:" + x0 + ",y0:" + y0 +
                "\nl=" + getLeft() + ",r=" + getRight() + ",t=" + getTop() + ",b=" + getBottom() +
                "\nh=" + getHeight() + ",w=" + getWidth());
        drawCircle(canvas, x, y);
        drawLine(canvas, x, y);
    }

    private void drawCircle(Canvas canvas, int x, int y) {
        canvas.save();
        strokePaint.setColor(Color.GRAY);
        canvas.drawCircle(x, y, largeCircleRadius, strokePaint);
        canvas.restore();
    }

    private void drawLine(Canvas canvas, int x, int y) {
        canvas.save();
        strokePaint.setColor(Color.GRAY);
        // Each line runs from one radius to two radii from the center, so with radius 64 the left
        // one spans x-64 to x-128.
        canvas.drawLine(x-largeCircleRadius, y, x-2*largeCircleRadius, y, strokePaint);
        canvas.drawLine(x+largeCircleRadius, y, x+2*largeCircleRadius, y, strokePaint);

        strokePaint.setColor(Color.RED);
        // FILL is needed for solid 5 px dots, and STROKE is restored afterwards so the next
        // drawCircle again draws an outline.
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x-2*largeCircleRadius, y, 5, strokePaint);
        canvas.drawCircle(x+2*largeCircleRadius, y, 5, strokePaint);
        strokePaint.setStyle(Paint.Style.STROKE);

        canvas.restore();
    }
}
