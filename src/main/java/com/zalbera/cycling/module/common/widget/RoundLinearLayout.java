/*
 * A LinearLayout that paints its own background, rounds its corners by painting patches over them,
 * and can stroke a border that follows the same curves. init reads the per-corner radii, the
 * border width and the colors from XML attributes, then configures the paints from them. The
 * setters change the same fields and paints and then invalidate. onMeasure records the last
 * child's height, which drawAssignBg uses to paint a white band at the bottom. Each draw runs in
 * an offscreen layer in a fixed order: background, children, the four corner patches, then the
 * border, so patches and border end up on top of child content.
 */
package com.zalbera.cycling.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;

public class RoundLinearLayout extends LinearLayout {
    private static final int    DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final float  DEFAULT_BORDER_WIDTH = 0;
    private static final int    DEFAULT_FILL_COLOR = Color.TRANSPARENT;
    private int					mBorderColor = DEFAULT_BORDER_COLOR;
    private float				mBorderWidth = DEFAULT_BORDER_WIDTH;
    /**
     * Fills the area outside each rounded corner; with the default transparent value, source-over
     * drawing leaves the corners unchanged, so visible rounding needs a color matching whatever
     * lies behind the view.
     */
    private int                 mOutRoundColor = DEFAULT_FILL_COLOR;

    private Paint borderPaint;
    private Paint roundPaint;
    private Paint imagePaint;
    private Paint bgPaint;

    /**
     * Height of the last child from the latest measure pass; 0 means drawAssignBg paints no white
     * band.
     */
    private int lastChildHeight;

    /**
     * Radii are in pixels; 0 leaves that corner square, both in the patches and in the border
     * path.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundLinearLayout(Context context) {
        this(context,null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Views built from code have no attributes, so all radii stay 0 and the defaults hold;
        // nothing is rounded and no border is stroked.
        if(attrs!=null){
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
            // The shared radius is only the fallback for each corner: radius=8dp with
            // bottom_left_radius=0dp rounds three corners and leaves the bottom-left one square.
            final float radius = a.getDimension(R.styleable.RoundLinearLayout_radius, 0);
            topLeftRadius = a.getDimension(R.styleable.RoundLinearLayout_top_left_radius, radius);
            topRightRadius = a.getDimension(R.styleable.RoundLinearLayout_top_right_radius, radius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundLinearLayout_bottom_left_radius,radius);
            bottomRightRadius = a.getDimension(R.styleable.RoundLinearLayout_bottom_right_radius,radius);

            mBorderWidth = a.getDimension(R.styleable.RoundLinearLayout_border_width,DEFAULT_BORDER_WIDTH);
            mBorderColor = a.getColor(R.styleable.RoundLinearLayout_border_color,DEFAULT_BORDER_COLOR);
            mOutRoundColor = a.getColor(R.styleable.RoundLinearLayout_out_round_color,DEFAULT_FILL_COLOR);
            // Recycling must come after every read, since the TypedArray is released back to the
            // system here.
            a.recycle();
        }
        // The paints copy the color and width values at this point, so later changes must go
        // through the setters, which update both the field and the paint.
        roundPaint = new Paint();
        roundPaint.setColor(mOutRoundColor);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(mBorderColor);
        // A stroke is centered on its path, which is why drawBorder insets its path by half this
        // width.
        borderPaint.setStrokeWidth(mBorderWidth);

        imagePaint = new Paint();
        // A null xfermode means ordinary source-over blending when the layer is drawn.
        imagePaint.setXfermode(null);

        bgPaint = new Paint();
        // Only an initial value; drawAssignBg recolors this paint on every draw because it reuses
        // it for two rectangles.
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Return the width of the border.
     *
     * @return the width of the border.
     */
    public float getBorderWidth() {
        return mBorderWidth;
    }

    /**
     * Set the width of the border.
     *
     * @param borderWidth the width of the border.
     */
    public void setBorderWidth(float borderWidth) {
        // Equal values return early to skip a redraw; otherwise the paint is updated before
        // invalidate so the next dispatchDraw strokes the new width.
        if (borderWidth == mBorderWidth) {
            return;
        }

        mBorderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * Return the border color, which also fills the background.
     *
     * @return The border color
     */
    public int getBorderColor() {
        return mBorderColor;
    }

    /**
     * Set the border color, which also fills the background.
     *
     * @param borderColor The border color
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == mBorderColor) {
            return;
        }

        mBorderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * Set the border color from a color resource.
     *
     * @param borderColorRes The color resource to be resolved to the border color
     */
    public void setBorderColorResource(int borderColorRes) {
        // Routing through setBorderColor keeps its equality check and invalidate.
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    /**
     * Return the color drawn outside the rounded corners.
     *
     * @return The color drawn outside the rounded corners
     */
    public int getOutRoundColor() {
        return mOutRoundColor;
    }

    /**
     * Set the color drawn outside the rounded corners.
     *
     * @param fillColor The color drawn outside the rounded corners
     */
    public void setOutRoundColor(int fillColor) {
        if (fillColor == mOutRoundColor) {
            return;
        }

        mOutRoundColor = fillColor;
        roundPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * Set the color drawn outside the rounded corners from a color resource.
     *
     * @param fillColorRes The color resource to be resolved to the corner color
     */
    public void setOutRoundColorResource(int fillColorRes) {
        setOutRoundColor(getContext().getResources().getColor(fillColorRes));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, so their measured heights below are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        // Reset on every pass so that removing children or hiding the last one clears the band.
        lastChildHeight = 0;
        // Only three or more children produce a band; with fewer, or a last child that is not
        // VISIBLE, the value stays 0.
        if(count > 2){
            View child = getChildAt(count-1);
            if(child.getVisibility() == View.VISIBLE)
                lastChildHeight = child.getMeasuredHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Everything below draws into an offscreen layer the size of the canvas; the restore at
        // the end pops it and draws the combined result.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        //绘制常规内容
        drawAssignBg(canvas);
        // Children draw after the background but before the patches, so any child content reaching
        // into a corner is covered.
        super.dispatchDraw(canvas);

        //绘制左上角的方圆
        drawTopLeft(canvas);
        //绘制右上角的方圆
        drawTopRight(canvas);
        //绘制右下角的方圆
        drawBottomRight(canvas);
        //绘制左下角的方圆
        drawBottomLeft(canvas);
        //绘制边框
        drawBorder(canvas);
        canvas.restore();
    }

    private void drawAssignBg(Canvas canvas){
        int width = getWidth();
        int height = getHeight();
        //绘制特定的背景颜色
        bgPaint.setColor(mBorderColor);
        canvas.drawRect(0, 0, width, height, bgPaint);
        //绘制特定的背景颜色
        if(lastChildHeight>0){
            bgPaint.setColor(Color.WHITE);
            // The band reaches up from the bottom by the last child's height plus the top padding:
            // height 300, lastChildHeight 80 and paddingTop 10 paint white from y=210 to 300.
            canvas.drawRect(0,height-lastChildHeight-getPaddingTop(),width,height,bgPaint);
        }

    }

    /**
     * 绘制左上角的方圆
     */
    private void drawTopLeft(Canvas canvas){
        // The patch is the region between the view's corner and a quarter circle: it runs from
        // (0,r) along the 2r oval's arc to (r,0), then to (0,0), and closes.
        if(topLeftRadius > 0){
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.arcTo(new RectF(0, 0, topLeftRadius*2, topLeftRadius*2), 180, 90);
            path.lineTo(0, 0);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制右上角的方圆
     * @param canvas
     */
    private void drawTopRight(Canvas canvas){
        // Canvas angles run clockwise from 3 o'clock because y grows downward, so 270° is the
        // oval's top point (width−r,0) and the sweep ends at (width,r) before going to the corner.
        if(topRightRadius > 0){
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.arcTo(new RectF(width - topRightRadius*2, 0, width, 0 + topRightRadius*2), 270, 90);
            path.lineTo(width, 0);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制右下角的方圆
     * @param canvas
     */
    private void drawBottomRight(Canvas canvas){
        if(bottomRightRadius > 0){
            int height = getHeight();
            int width = getWidth();

            Path path = new Path();
            path.moveTo(width, height - bottomRightRadius);
            // The arc runs from 0° at (width, height−r) to 90° at (width−r, height).
            path.arcTo(new RectF(width - bottomRightRadius*2, height - bottomRightRadius*2, width, height), 0, 90);
            path.lineTo(width, height);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制左下角的方圆
     * @param canvas
     */
    private void drawBottomLeft(Canvas canvas){
        if(bottomLeftRadius > 0){
            int height = getHeight();
            Path path = new Path();
            path.moveTo(bottomLeftRadius, height);
            // The arc runs from 90° at (r,height) to 180° at (0,height−r), then the path goes to
            // the bottom-left corner.
            path.arcTo(new RectF(0, height - bottomLeftRadius*2, bottomLeftRadius*2, height), 90, 90);
            path.lineTo(0, height);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制边框
     */
    private void drawBorder(Canvas canvas){
        // The default width of 0 draws no border.
        if(mBorderWidth > 0){
            // The edges are inset by half the stroke so the whole stroke stays inside the view: a
            // width of 4 on a 100x50 view gives left=top=2, right=98 and bottom=48.
            float bottom = getHeight()-mBorderWidth/2;
            float right = getWidth()-mBorderWidth/2;
            float left = mBorderWidth/2;
            float top = mBorderWidth/2;
            Path path = new Path();
            path.moveTo(left, topLeftRadius);
            // Each arc oval starts at the inset edge and spans 2r plus the border width, so r=10
            // with border 4 gives the oval (2,2,24,24), a radius of 11 centered at (13,13).
            if(topLeftRadius>0)
                path.arcTo(new RectF(left, top, topLeftRadius*2+mBorderWidth, topLeftRadius*2+mBorderWidth), 180, 90);
            else
                path.lineTo(left,top);

            // Each straight edge stops where the next corner's arc begins; when that radius is 0,
            // the else branch runs to the exact inset corner.
            path.lineTo(right-topRightRadius, top);
            if(topRightRadius>0)
                path.arcTo(new RectF(right - topRightRadius*2-mBorderWidth, top, right , topRightRadius*2+mBorderWidth), 270, 90);
            else
                path.lineTo(right, top);

            path.lineTo(right, bottom - bottomRightRadius);
            if(bottomRightRadius>0)
                path.arcTo(new RectF(right - bottomRightRadius*2-mBorderWidth, bottom - bottomRightRadius*2-mBorderWidth, right, bottom), 0, 90);
            else
                path.lineTo(right, bottom);

            path.lineTo(bottomLeftRadius, bottom);
            if(bottomLeftRadius>0)
                path.arcTo(new RectF(left, bottom - bottomLeftRadius*2-mBorderWidth, bottomLeftRadius*2+mBorderWidth, bottom), 90, 90);
            else
                path.lineTo(left, bottom);
            // This returns to the starting point so close() joins a continuous outline.
            path.lineTo(left, topLeftRadius);
            path.close();

            canvas.drawPath(path,borderPaint);
        }
    }
}
