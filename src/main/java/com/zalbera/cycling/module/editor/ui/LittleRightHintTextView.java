/*
 * Draws an edit field's own hint pair and underline. While the text is empty it paints a small
 * gray hint flush right and a larger normal hint at the left, both vertically centered. A thin
 * gray line along the bottom is drawn in every case. Both hint strings come from the two setters
 * and must be set before the field is drawn empty, since their lengths are read while drawing.
 * Text bounds are measured once and cached in the float fields.
 */
package com.zalbera.cycling.module.editor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalbera.cycling.R;

/**
 * 在内容为空时同时绘制两个提示：左侧为普通提示，右侧为较小的灰色补充提示。
 * 底部始终绘制一条下划线。
 */
public class LittleRightHintTextView extends AppCompatEditText {

    /**
     *  显示在右侧的文字，默认灰色，小size
     */
    private Paint paint;//画文字的
    /**
     * Scratch rectangle reused for every text measurement, so drawing allocates no new one.
     */
    private Rect bounds;
    private String rightHint;

    /**
     * 左侧的普通提示文字
     */
    private String normalHint;

    //右对齐的一个Hint文字的宽和高
    float littleHintWidth = 0;
    /**
     * Zero means not yet measured; the first empty draw fills these values and later draws reuse
     * them.
     */
    float littleHintHeight = 0;
    //左侧提示文字的高度
    float normalHintHeight = 0;

    private int lineWidth;
    private Paint linePaint;

    public LittleRightHintTextView(Context context) {
        super(context);
        init();
    }

    public LittleRightHintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(R.color.text_third_gray_color));
        bounds = new Rect();

        linePaint = new Paint();
        // Stroke width in pixels, also used to keep the underline inside the view's bottom edge.
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.dp_0_5);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(getContext().getResources().getColor(R.color.text_third_gray_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hints are drawn only for empty text; the underline below is drawn either way.
        if (getText().length() == 0) {
            paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_10));
            paint.setColor(getResources().getColor(R.color.text_third_gray_color));

            if (littleHintWidth == 0) {
                paint.getTextBounds(rightHint, 0, rightHint.length(), bounds);
                littleHintWidth = bounds.width();
                littleHintHeight = bounds.height();
            }
            // Right-aligns the small hint against the right padding.
            float x = getMeasuredWidth() - getPaddingRight() - littleHintWidth;
            float y = getMeasuredHeight() - littleHintHeight;
            // Example: a 100 px tall view and a 20 px hint give y = 20 + 40 = 60, so the glyphs
            // span 40 to 60 around the middle.
            y = littleHintHeight + y / 2;//垂直居中
            canvas.drawText(rightHint, x, y, paint);


            if (normalHintHeight == 0) {
                paint.getTextBounds(normalHint, 0, normalHint.length(), bounds);
                normalHintHeight = bounds.height();
            }
            // Size and color are switched after the small hint is drawn, because one paint serves
            // both hints.
            paint.setTextSize(getTextSize());
            paint.setColor(getResources().getColor(R.color.grey_a2a2a2));
            float x1 = getPaddingLeft();
            float y1 = getMeasuredHeight() - normalHintHeight;
            y1 = normalHintHeight + y1 / 2;
            canvas.drawText(normalHint, x1, y1, paint);
        }

        //绘制下划线
        float startX = getPaddingLeft(), startY = getMeasuredHeight() - lineWidth / 2.0f;
        // With startY half a stroke above the bottom, the whole stroke stays inside the view; the
        // line spans from the left padding to the right padding.
        float endX = getMeasuredWidth() - getPaddingRight();
        float endY = startY;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    public void setRightHint(String rightHint) {
        this.rightHint = rightHint;
    }

    public void setNormalHint(String normalHint) {
        this.normalHint = normalHint;
    }
}
