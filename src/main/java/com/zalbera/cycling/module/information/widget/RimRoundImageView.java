/*
 * Draws a filled circle in the rim color across the whole view, then draws the RoundImageView
 * image smaller and offset by the rim width, so the circle shows as a ring around it. onMeasure
 * shrinks the parent's mRadius and mWidth by the rim width. onDraw paints the circle first and
 * then the translated image on top.
 */
package com.zalbera.cycling.module.information.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zalbera.libwidget.R;
import com.zalbera.libwidget.roundimageview.RoundImageView;

public class RimRoundImageView extends RoundImageView {

    /**
     * A rim of 0 draws no visible ring unless the attribute or setRimWidth sets one.
     */
    private static final int DEFAULT_RIM_SIZE = 0;

    private Paint rimPaint;
    private int rimWidth = DEFAULT_RIM_SIZE;
    private int color = 0xFFFFFFFF;
    private Rect canvasRect = new Rect();

    public RimRoundImageView(Context context) {
        super(context);
        init(null);
    }

    public RimRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RimRoundImageView);
            // styleable index 1: rim size, index 0: rim color
            rimWidth = typedArray.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RIM_SIZE, getResources().getDisplayMetrics()));
            color = typedArray.getColor(0, 0xFFFFFFFF);
            typedArray.recycle();
        }
        // The paint is created even without attributes, so setRimColor always has a paint to
        // update; its default color is opaque white.
        rimPaint = new Paint();
        rimPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If the parent leaves mRadius at 50 for a 100 px view, a rim of 4 gives a radius of 46
        // and a width of 92. The 4 px translation in onDraw then centers the 92 px image and
        // leaves a 4 px ring.
        mRadius-=rimWidth;
        mWidth = mRadius * 2 ;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before the image so the image covers its center; save and restore
        // keep the translation from affecting later drawing.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2, rimPaint);
        canvas.save();
        canvas.translate(rimWidth, rimWidth);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * The new width is used only from the next onMeasure, and this method itself asks for no new
     * layout or redraw.
     */
    public void setRimWidth(int sizePx) {
        rimWidth = sizePx;

    }

    public void setRimColor(int color) {
        this.color = color;
        rimPaint.setColor(color);
    }

}
