/*
 * Draws a play icon centred over a rounded image from RoundImageView2. Each constructor calls
 * init() to decode the icon bitmap, onSizeChanged recomputes the square the icon fills, and onDraw
 * paints the icon after the parent has drawn the image.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.DisplayUtils
import com.zalbera.cycling.module.common.ui.RoundImageView2

class RoundImageViewWithVideoIcon :RoundImageView2 {
    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    private val rect = Rect()
    /**
     * Icon side length in pixels, from 50 dp; if size is 150 and the view is 200x120, rect becomes
     * left 25, top -15, right 175, bottom 135, so the icon spills past a view shorter than size.
     */
    private var size = DisplayUtils.dip2px(context,50F)
    fun init(){
        bmIconVideo = BitmapFactory.decodeResource(context.resources,R.mipmap.ic_video_play_v5)
    }
    private lateinit var bmIconVideo: Bitmap
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap as drawBitmap scales it to fit rect.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Center the play icon inside the view
        rect.left = ((w - size) / 2.0f).toInt()
        rect.right = rect.left + size
        rect.top = ((h - size) / 2.0f).toInt()
        rect.bottom = rect.top + size
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bmIconVideo,null,rect,paint)
    }
}
