/*
 * Lays its children out as a grid of equal cells, two per row when there are exactly four children
 * and three otherwise. onMeasure takes the cell size from the first child, spreads the leftover
 * width as the gap, and sets the height from the row count. onLayout places each child by row and
 * column, using the gap and per-row count from the last measure.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.zalbera.cycling.module.newsflash.adapter.ReusableImageViewHelper

class NineGridLayout : ViewGroup {

    private var spaceBetween: Int = 0
    var numViewPerLine: Int = 3

    var helper: ReusableImageViewHelper? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The gap is sized as if three cells always fill the width: (width - 3 × cell) / 2. Example:
     * width 954 and cell 300 give a gap of 27; seven children need 3 rows, so the height is 3 ×
     * 300 + 2 × 27 = 954 plus vertical padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val measureWidth = View.getDefaultSize(minimumWidth, widthMeasureSpec)
        if (childCount == 0) {
            setMeasuredDimension(measureWidth, 0)
            return
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        if (childCount == 1) {
            val imageHeight = getChildAt(0).measuredHeight
            Log.d("haha", "StatusListenerImpl $imageHeight")
        }
        val itemHeight = getChildAt(0).measuredHeight
        spaceBetween = (measureWidth - itemHeight * 3) / 2
        numViewPerLine = if (childCount == 4) 2 else 3
        val lineCount = Math.ceil(childCount.toDouble() / numViewPerLine)
        val measuredHeight = lineCount * itemHeight + (lineCount - 1) * spaceBetween + paddingTop + paddingBottom
        if (childCount == 1) {
            Log.d("haha", "StatusListenerImpl $measuredHeight")
        }
        setMeasuredDimension(measureWidth, measuredHeight.toInt())
    }

    /**
     * Positions come from row and column indexes with the measured gap; paddingTop shifts each row
     * down, but left padding is not added to x.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        if (count <= 0) return
        for (i in 0 until count) {
            val rowNum = i / numViewPerLine
            val colNum = i % numViewPerLine
            val child = getChildAt(i)

            val cl: Int = (colNum * child.measuredWidth + colNum * spaceBetween)
            // 计算每张图片的上边缘
            val ct: Int = (rowNum * child.measuredHeight + rowNum * spaceBetween + paddingTop)
            // 计算每张图片的右边缘
            val cr: Int = (cl + child.measuredWidth)
            // 计算每张图片的下边缘
            val cb: Int = (ct + child.measuredHeight)
            // 为每张图片在容器中定位
            child.layout(cl, ct, cr, cb)
        }
    }
}
