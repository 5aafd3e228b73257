/*
 * Reserves height pixels below every row, the last one included, and paints that gap in color, so
 * rows are split by solid bars.
 */
package com.zalbera.cycling.module.home.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向列表的分隔条：每个条目下方留出 height 高度，用 color 填充
 */
class VerticalDecor(color: Int, private val height: Float) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The offset is truncated while onDraw uses the exact float: a height of 2.7f reserves 2
        // pixels but paints 2.7.
        outRect.set(0, 0, 0, height.toInt())
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
