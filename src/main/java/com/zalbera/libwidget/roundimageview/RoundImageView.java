/*
 * Draws the image view's drawable centre-cropped into a circle or a rounded rectangle, filling the
 * shape through a BitmapShader instead of drawing the drawable directly. In circle mode onMeasure
 * squares the view and stores the side and radius that onDraw then uses; in rounded mode onDraw
 * uses the full view size and the rectangle kept by onSizeChanged. setType asks for a new layout
 * because the measured size depends on the type, while setBorderRadius only redraws. A drawable
 * that is not a BitmapDrawable is drawn into a fresh bitmap on every draw.
 */
package com.zalbera.libwidget.roundimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawing its picture as a circle (type 0, the default) or as a rectangle with round
 * corners (type 1), centre-cropped.
 */
public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private int mBorderRadius;
    /**
     * Circle radius and diameter from the last measure; subclasses may shrink them there.
     */
    protected int mRadius;
    protected int mWidth;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mRoundRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default corner radius is 10 dp converted to pixels and truncated: at density 2.0 it
        // is 20 px.
        mBorderRadius = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // Takes the smaller side: measured 300x200 gives mWidth 200 and mRadius 100, and the
            // view becomes 200x200. An odd side such as 201 gives radius 100, because the division
            // is integer.
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            mRadius = mWidth / 2;
            setMeasuredDimension(mWidth, mWidth);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This rectangle is used only in rounded mode, where it covers the whole view.
        mRoundRect.set(0, 0, w, h);
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Only a new measure pass applies or drops the square size, so invalidate alone would
            // not be enough here.
            requestLayout();
        }
    }

    /**
     * Corner radius in pixels for type 1.
     */
    public void setBorderRadius(int borderRadius) {
        if (mBorderRadius != borderRadius) {
            mBorderRadius = borderRadius;
            // The radius affects drawing only, not the size, so a redraw is enough.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bmp = toBitmap(getDrawable());
        if (bmp == null) {
            // With no bitmap to use, the view falls back to the plain ImageView drawing.
            super.onDraw(canvas);
            return;
        }
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float width = type == TYPE_CIRCLE ? mWidth : getWidth();
        float height = type == TYPE_CIRCLE ? mWidth : getHeight();
        // Centre-crop scale: in a 200x200 circle, a 400x100 bitmap gets max(0.5, 2) = 2 and
        // becomes 800x200. It is then shifted by (200-800)/2 = -300 on x and 0 on y, so its centre
        // lands in the middle.
        float scale = Math.max(width / bmp.getWidth(), height / bmp.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((width - bmp.getWidth() * scale) / 2, (height - bmp.getHeight() * scale) / 2);
        shader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(shader);
        if (type == TYPE_CIRCLE) {
            canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);
        } else {
            canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius, mBitmapPaint);
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap as it is. Any other drawable is rendered at its
     * intrinsic size, and null is returned when that size is not positive, for example -1 when the
     * drawable has no intrinsic size.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
