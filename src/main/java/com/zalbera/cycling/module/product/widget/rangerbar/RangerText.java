/*
 * Draws a text bubble: a drawable background sized to the text plus padding, centred horizontally
 * on mX with its top edge at mY. Callers set the position and text through the setters, then call
 * onDraw.
 */
package com.zalbera.cycling.module.product.widget.rangerbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.zalbera.cycling.R;

public class RangerText {
    private Paint paint;
    private Context ctx;
    private String text;
    private int textSize = 12;//字体大小
    private Drawable backgroundDrawable;

    private float mX;
    private float mY;

    public RangerText(Context ctx, String text) {
        this.ctx = ctx;
        this.text = text;

        //背景图片
        backgroundDrawable = ctx.getResources().getDrawable(R.drawable.ic_seek_bar_pop);
        //绘制文字
        paint = new Paint();
        paint.setTextSize(this.dip2px(ctx, textSize));
        paint.setAntiAlias(true);
        paint.setColor(ctx.getResources().getColor(R.color.colorPrimary));
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getmX() {
        return mX;
    }

    public void setmX(float mX) {
        this.mX = mX;
    }

    public float getmY() {
        return mY;
    }

    public void setmY(float mY) {
        this.mY = mY;
    }

    void onDraw(Canvas canvas) {
        //宽度 = 测量文字的宽度 + 背景图片范围偏移量
        float width = paint.measureText(text);
        int d = 5;
        // The bubble width is the measured text width plus 5 dp of padding on each side.
        width = width + 2 * dip2px(ctx, d); //字符长度
        // The height allows 3 dp beyond the text size, plus the same padding above and below.
        float height = dip2px(ctx, textSize + 3) + 2 * dip2px(ctx, d);

        backgroundDrawable.setBounds(0, 0, (int) width, (int) height);

        // Bounds start at 0,0, so the canvas is shifted to make the bubble's centre fall on mX.
        canvas.translate((float) (mX - width * 0.5), mY);
        //开始画气泡图片
        backgroundDrawable.draw(canvas);
        //画文字
        canvas.drawText(text, dip2px(ctx, d), dip2px(ctx, textSize) + dip2px(ctx, d), paint);

        // Reverses the earlier translate, so anything drawn on the canvas after this call is not
        // offset.
        canvas.translate((float) -(mX - width * 0.5), -mY);
    }

    //dp转px
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
