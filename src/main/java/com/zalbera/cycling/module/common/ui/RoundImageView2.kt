/*
 * Clips the image's drawing to a rounded rectangle or a circle, chosen by the image_type attribute
 * or by setCircle. init reads the corner radius and the type from styled attributes. onSizeChanged
 * keeps the clip rectangle equal to the view bounds. onDraw rebuilds the path on every draw, clips
 * the canvas, lets the image draw, then restores the canvas. TYPE_NORMAL and any unlisted value
 * draw without clipping.
 */
package com.zalbera.cycling.module.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.zalbera.cycling.R

/** 获取圆角或成圆形的ImageView */
open class RoundImageView2 : androidx.appcompat.widget.AppCompatImageView {

    companion object {
        /** 一般图层 */
        const val TYPE_NORMAL = 0
        /** 圆角 */
        const val TYPE_ROUND_CORNER = 1
        /** 圆形 */
        const val TYPE_CIRCLE = 2
    }

    /** 圆角半径 */
    private val radii = FloatArray(8)
    /**
     * Reused across draws and reset at the start of each onDraw, so shapes from earlier frames do
     * not accumulate.
     */
    private val path = Path()
    /**
     * Replaced with the current view bounds in onSizeChanged.
     */
    private var rect = RectF()

    private var type = TYPE_ROUND_CORNER

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /** 初始化属性信息 */
    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView2)
        //圆角度值
        val radius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView2_corner_radius, context.resources.getDimensionPixelOffset(R.dimen.image_round_corner))
        //圆角属性
        radii[0] = radius.toFloat()
        // All eight entries, the x and y radius of each of the four corners, get the same value,
        // so every corner is rounded equally.
        radii[1] = radii[0]
        radii[2] = radii[1]
        radii[3] = radii[2]
        radii[4] = radii[3]
        radii[5] = radii[4]
        radii[6] = radii[5]
        radii[7] = radii[6]
        // Defaults to rounded corners when the attribute is missing.
        type = typedArray.getInt(R.styleable.RoundImageView2_image_type, TYPE_ROUND_CORNER)
        typedArray.recycle()
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        // The save and restore pair keeps the clip limited to this view's own drawing.
        canvas.save()
        path.reset()
        if (type == TYPE_ROUND_CORNER) {
            // 设置ImageView中绘图的圆角
            path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.clipPath(path)
        } else if (type == TYPE_CIRCLE) {
            // 设置ImageView中绘图的圆形
            val diameter = (if (measuredHeight > measuredWidth) measuredWidth else measuredHeight)/2f
            path.addCircle(measuredWidth/2f, measuredHeight/2f, diameter, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
        canvas.restore()
    }

    /**
     * Does not call invalidate, so the circle appears at the next redraw.
     */
    fun setCircle() {
        this.type = TYPE_CIRCLE
    }

}
