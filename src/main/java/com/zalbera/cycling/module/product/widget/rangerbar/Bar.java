/*
 * Draws a horizontal range track with labelled tick marks, and converts thumb positions into tick
 * indices and x coordinates. The track runs from leftX to leftX+length at height y. Ticks are
 * spaced evenly, at length divided by (tick count - 1). Tick marks and their labels are drawn
 * below the track, far enough down to clear a thumb bitmap centred on it. Labels come from strList
 * by tick index, so the list needs at least one entry per tick. setTickCount can change the
 * spacing later without moving the ends of the track.
 */
package com.zalbera.cycling.module.product.widget.rangerbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.List;

class Bar {

    private final float mLeftX, mRightX, mY;
    private final Paint mPaint;

    private float mTickDistance, mTickHeight;
    private int mNumSegments;
    private int textSize = 10;// 字体大小
    private final float mTickStartY;
    private final float mTickEndY;
    private Paint mPaint1; // 为bar增加刻度
    private List<String> strList;
    private Context ctx;
    private int offset;
    private int scaleHeight = 7;

    Bar(Context context, float leftX, float y, float length, int numSegments, float tickHeightDP,
        float barWeight, int barcolor, List<String> str,
        int thumb_image_normal) {
        ctx = context;
        mLeftX = leftX;
        mRightX = leftX + length;
        mY = y;
        // The parameter is a tick count; segments are one fewer. A count of 1 makes the float
        // division below give infinity, or NaN when length is 0.
        mNumSegments = numSegments - 1; //刻度数减一即为分段数
        mTickDistance = length / mNumSegments; //一个刻度的间隙

        mTickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tickHeightDP, context.getResources().getDisplayMetrics());

        float offset = 5;
        this.offset = dip2px(context, offset);

        // The thumb bitmap is decoded only to read its height. Ticks start half that height plus 5
        // dp below the track, so they sit under a thumb centred on y.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), thumb_image_normal);
        mTickStartY = y + b.getHeight() / 2f + this.offset;//竖线开始位置
        // Each tick mark is scaleHeight (7 dp) long.
        mTickEndY = mTickStartY + this.dip2px(context, scaleHeight);//竖线结束位置

        mPaint = new Paint();
        mPaint.setColor(barcolor);
        mPaint.setStrokeWidth(barWeight);
        mPaint.setAntiAlias(true);

        mPaint1 = new Paint();
        mPaint1.setColor(barcolor);
        mPaint1.setStrokeWidth(3);
        mPaint1.setAntiAlias(true);
        strList = str;
    }

    void draw(Canvas canvas) {
        //画bar线
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(mLeftX, mY, mRightX, mY, mPaint);
        //画刻度
        drawTicks(canvas);
    }

    float getLeftX() {
        return mLeftX;
    }

    float getRightX() {
        return mRightX;
    }


    /**
     * Snaps a thumb to the x position of its nearest tick.
     */
    float getNearestTickCoordinate(Thumb thumb) {
        final int nearestTickIndex = getNearestTickIndex(thumb);
        return mLeftX + (nearestTickIndex * mTickDistance);
    }

    float getNearestTickCoordinate(int tick) {
        return mLeftX + (tick * mTickDistance);
    }


    int getNearestTickIndex(Thumb thumb) {
        // Adding half a spacing before truncating rounds to the nearest tick. With leftX 0 and
        // spacing 100, x=149 gives (149+50)/100=1.99, so tick 1; x=151 gives 2.01, so tick 2.
        return (int) ((thumb.getX() - mLeftX + (mTickDistance / 2f)) / mTickDistance);
    }

    void setTickCount(int tickCount) {
        // Only the spacing and segment count change. strList must still hold tickCount entries, or
        // drawTicks will index past its end.
        mTickDistance = (mRightX - mLeftX) / (tickCount - 1);
        mNumSegments = tickCount - 1;
    }

    // 画刻度
    private void drawTicks(Canvas canvas) {
        // Only ticks 0 to mNumSegments-1 are drawn here. The last tick is drawn at mRightX itself,
        // so it matches the track end exactly.
        for (int i = 0; i < mNumSegments; i++) {
            final float x = mLeftX + mTickDistance * i;
            float upY = mTickStartY;
            float downY = mTickEndY;
            canvas.drawLine(x, upY, x, downY, mPaint1);
            //绘制文字
            mPaint1.setTextSize(dip2px(ctx, textSize));
            String str = strList.get(i);
            // Each label is centred on its tick by subtracting half its measured width. Its
            // baseline sits one text height plus offset below the tick's end.
            canvas.drawText(str, x - (mPaint1.measureText(str) / 2), mTickEndY + dip2px(ctx, textSize) + offset, mPaint1);
        }
        //最后一个值
        canvas.drawLine(mRightX, mTickStartY, mRightX, mTickEndY, mPaint1);
        //最后一个值文字
        String str1 = strList.get(mNumSegments);
        float str1Width = mPaint1.measureText(str1);
        canvas.drawText(str1, mRightX - (str1Width / 2), mTickEndY + dip2px(ctx, textSize) + offset, mPaint1);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 2.75 gives
     * 13.75+0.5=14.25, so 14.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
