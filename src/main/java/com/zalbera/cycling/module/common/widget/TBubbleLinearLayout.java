/*
 * Draws a rounded speech-bubble outline behind a LinearLayout's children, with a small pointed
 * tail at its top-left or top-right corner. init reads the colour, corner radius, border width and
 * tail side from XML attributes. It derives the inset radius, origin and tail sizes from them, and
 * widens the padding so children clear the tail and border. When the border width is positive,
 * dispatchDraw rebuilds the shared Path through leftPath or rightPath, fills and strokes it, then
 * draws the children on top. setBorderWidth recomputes the derived values and takes the padding
 * out and adds it back.
 */
package com.zalbera.cycling.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;

/**
 * 泡泡对话框
 */

public class TBubbleLinearLayout extends LinearLayout {

    /**
     * Selects which top corner carries the tail; the btType attribute is read as an ordinal into
     * this enum, so 0 means TOP_LEFT and 1 means TOP_RIGHT.
     */
    enum Type {
        TOP_LEFT,
        TOP_RIGHT;
    }

    private static final int DEFAULT_FILL_COLOR = 0;
    private static final float DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = 0xFFFF0000;

    private Paint borderPaint;
    private Paint backgroundPaint;
    private int backgroundColor = DEFAULT_FILL_COLOR;
    /**
     * Corner radius used for drawing: rawRadius minus half the border width, so the stroke, which
     * is centred on the path, stays inside the rawRadius outline.
     */
    private float radius;
    /**
     * Radius exactly as given by btRadius; the padding is derived from this value, not from
     * radius.
     */
    private float rawRadius;
    /**
     * Tail sizes derived from radius with an angle of PI/8: angleWidth works out to radius times
     * sin(PI/4), and angleHeight to radius times (1 - cos(PI/4)); for radius 20 they come to about
     * 14.1 and 5.9, and angleRadius to about 2.9.
     */
    private float angleHeight;
    private float angleWidth;
    private float angleRadius;

    /**
     * Top-left point of the drawn shape, offset by half the stroke so the outer edge of the border
     * lands on the view bounds.
     */
    private float originX;
    private float originY;
    private float borderWidth = DEFAULT_BORDER_WIDTH;
    private int borderColor = DEFAULT_BORDER_COLOR;

    private Path path;
    private Type type = Type.TOP_LEFT;

    public TBubbleLinearLayout(Context context) {
        this(context, null);
    }

    public TBubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TBubbleLinearLayout);
            backgroundColor = typedArray.getColor(R.styleable.TBubbleLinearLayout_btBackgroundColor, DEFAULT_FILL_COLOR);
            rawRadius = typedArray.getDimension(R.styleable.TBubbleLinearLayout_btRadius, 0f);
            borderWidth = typedArray.getDimension(R.styleable.TBubbleLinearLayout_btBorderWidth, DEFAULT_BORDER_WIDTH);
            borderColor = typedArray.getColor(R.styleable.TBubbleLinearLayout_btBorderColor, DEFAULT_BORDER_COLOR);

            int typeIndex = typedArray.getInt(R.styleable.TBubbleLinearLayout_btType, Type.TOP_LEFT.ordinal());
            type = Type.values()[typeIndex];
            typedArray.recycle();
        }

        // Example: btRadius 16px with btBorderWidth 2px gives radius 15 and an origin of (1, 1).
        radius = rawRadius - borderWidth / 2; // 圆角半径
        originX = 0 + borderWidth / 2;
        originY = 0 + borderWidth / 2;

        double angle = Math.PI / 8; // 直角所占弧度
        angleWidth = (float) (2 * radius * Math.sin(angle) * Math.cos(angle));
        angleHeight = (float) (2 * radius * Math.sin(angle) * Math.sin(angle));
        angleRadius = angleHeight / 2;

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        path = new Path();
        // Runs only after type, rawRadius and borderWidth are set, because the extra space it adds
        // is computed from them.
        initPadding();

    }

    /**
     * Adds to whatever padding is already set: three quarters of rawRadius on the tail side, plus
     * the border width on all four sides. With rawRadius 16 and border 2, a left-tail bubble gains
     * 14px on the left and 2px on the other sides. Each call adds again, so any change must be
     * paired with resetPadding.
     */
    private void initPadding() {
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();
        switch (type) {
            case TOP_LEFT:
                pLeft = (int) (pLeft + 3 * rawRadius / 4);
                break;
            case TOP_RIGHT:
                pRight = (int) (pRight + 3 * rawRadius / 4);
                break;
        }
        if (borderWidth > 0) {
            pLeft = (int) (pLeft + borderWidth);
            pRight = (int) (pRight + borderWidth);
            pTop = (int) (pTop + borderWidth);
            pBottom = (int) (pBottom + borderWidth);
        }
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    /**
     * Subtracts what initPadding added, using the current type, rawRadius and borderWidth, so it
     * has to run before any of those fields change.
     */
    private void resetPadding() {
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();
        switch (type) {
            case TOP_LEFT:
                pLeft = pLeft - (int) (3 * rawRadius / 4);
                break;
            case TOP_RIGHT:
                pRight = pRight - (int) (3 * rawRadius / 4);
                break;
        }
        if (borderWidth > 0) {
            pLeft = pLeft - (int) borderWidth;
            pRight = pRight - (int) borderWidth;
            pTop = pTop - (int) borderWidth;
            pBottom = pBottom - (int) borderWidth;
        }
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * An unchanged value returns early, so the padding is not taken out and added back for
     * nothing.
     */
    public void setBorderWidth(float borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        // Padding is removed using the old border width before the field is overwritten; doing it
        // later would subtract the new width and leave the padding off by the difference.
        resetPadding();
        this.borderWidth = borderWidth;
        radius = rawRadius - borderWidth / 2;
        originX = 0 + borderWidth / 2;
        originY = 0 + borderWidth / 2;
        double angle = Math.PI / 8;
        angleWidth = (float) (2 * radius * Math.sin(angle) * Math.cos(angle));
        angleHeight = (float) (2 * radius * Math.sin(angle) * Math.sin(angle));
        angleRadius = angleHeight / 2;
        borderPaint.setStrokeWidth(borderWidth);
        initPadding();
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderColorResource(int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    /**
     * The bubble is painted before super.dispatchDraw, so child views are drawn over it rather
     * than under it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 绘制前景和背景
        drawBubble(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawBubble(Canvas canvas) {
        // The bubble, fill included, is drawn only when the border width is positive; with a zero
        // width nothing is painted behind the children.
        if (borderWidth > 0) {
            // The stroke extends half of borderWidth on each side of the path, so shrinking the
            // extent by the full width keeps the right and bottom outer edges inside the view.
            float width = getWidth() - borderWidth;
            float height = getHeight() - borderWidth;
            path.reset();
            switch (type) {
                case TOP_LEFT:
                    leftPath(width, height);
                    break;
                case TOP_RIGHT:
                    rightPath(width, height);
                    break;
            }
            path.close(); // 连接第一个点和最后一点

            // Fill first and stroke second, so the border sits on top of the background colour.
            canvas.drawPath(path, backgroundPaint);
            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * Builds the outline clockwise from (radius, radius). The body's left edge sits at x = radius,
     * which leaves the strip from 0 to radius for the tail. Each arcTo adds a straight segment
     * from the current point to the arc's start, so the outline stays connected. When radius is
     * not positive, plain line corners replace the arcs.
     */
    private void leftPath(float width, float height) {
        path.moveTo(radius, radius);
        if (radius > 0) { // 左上角
            // The first arc starts at angle 0 and sweeps back 45 degrees around a circle centred
            // on x = 0, forming the tail's outer curve; the second, tiny arc of angleRadius rounds
            // the tip before the top edge.
            path.arcTo(new RectF(-radius, originY, radius, 2 * radius), 0, -45);
            path.arcTo(new RectF(angleWidth - angleRadius, originY, angleWidth + angleRadius, angleHeight), 110, 160);
        } else {
            path.lineTo(originX, originY);
        }

        // 右上角
        path.lineTo(width - radius, originY);
        if (radius > 0) {
            path.arcTo(new RectF(width - 2 * radius, originY, width, 2 * radius), 270, 90);
        } else {
            path.lineTo(width, originY);
        }

        // 右下角
        path.lineTo(width, height - radius);
        if (radius > 0) {
            path.arcTo(new RectF(width - 2 * radius, height - 2 * radius, width, height), 0, 90);
        } else {
            path.lineTo(width, height);
        }
        //左下角
        path.lineTo(2 * radius, height);
        if (radius > 0) {
            // This corner's box spans x from radius to 3 * radius, matching the body's left edge
            // at x = radius.
            path.arcTo(new RectF(radius, height - 2 * radius, 3 * radius, height), 90, 90);
        } else {
            path.lineTo(originX, height);
        }
        // Returns to the start point, so close() joins two points that already coincide.
        path.lineTo(radius, radius);
    }

    /**
     * Mirror of leftPath: builds the outline counter-clockwise from (width - radius, radius), with
     * the body's right edge at x = width - radius and the tail in the strip to its right; the arcs
     * sweep in the reverse direction to match.
     */
    private void rightPath(float width, float height) {
        path.moveTo(width - radius, radius);
        if (radius > 0) { // 右上角
            // Mirrors the left tail: the outer curve around a circle centred on x = width, then
            // the small arc at the tip.
            path.arcTo(new RectF(width - radius, originY, width + radius, 2 * radius), 180, 45);
            path.arcTo(new RectF(width - angleWidth - angleRadius, originY, width - angleWidth + angleRadius, angleHeight), 70, -160);
        } else {
            path.lineTo(width, originY);
        }

        // 左上角
        path.lineTo(radius, originY);
        if (radius > 0) {
            path.arcTo(new RectF(originX, originY, 2 * radius, 2 * radius), 270, -90);
        } else {
            path.lineTo(originX, originY);
        }

        // 左下角
        path.lineTo(originX, height - radius);
        if (radius > 0) {
            path.arcTo(new RectF(originX, height - 2 * radius, 2 * radius, height), 180, -90);
        } else {
            path.lineTo(originX, height);
        }
        //右下角
        path.lineTo(width - 2 * radius, height);
        if (radius > 0) {
            // This corner's box ends at width - radius, matching the body's right edge.
            path.arcTo(new RectF(width - 3 * radius, height - 2 * radius, width - radius, height), 90, -90);
        } else {
            path.lineTo(width - radius, height);
        }
        path.lineTo(width - radius, radius);
    }
}
