/*
 * Derives the image view's measured height from its measured width divided by a fixed ratio, and
 * ignores the height spec.
 */
package com.zalbera.cycling.module.common.ui

import android.content.Context
import android.util.AttributeSet

open class RatioImageView: androidx.appcompat.widget.AppCompatImageView {

    private var ratio = 1.4605263f

    constructor(context: Context): super(context){
        init(context,null)
    }
    constructor(context: Context,attrs: AttributeSet?): super(context, attrs){
        init(context,attrs)
    }
    private fun init(context: Context, attrs: AttributeSet?) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // For example, a measured width of 1000 px gives 1000 / 1.4605263 ≈ 684.7, which toInt
        // truncates to 684.
        val newH = (measuredWidth / ratio).toInt()
        setMeasuredDimension(measuredWidth,newH)
    }
}
