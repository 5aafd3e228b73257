/*
 * Keeps the text size that a reply text view has after construction as baseSize and passes it to
 * setupFontSize. Because baseSize is not changed after init, each later updateSize call starts
 * from that same size.
 */
package com.zalbera.cycling.module.common.ui

import android.content.Context
import android.util.AttributeSet
import com.zalbera.cycling.module.common.utils.setupFontSize
import com.zalbera.libwidget.replyview.ReplyTextView

/** 字体大小适配view */
open class FontSizeReplyTextView : ReplyTextView {
    private var baseSize = textSize
    constructor(context: Context):super(context){
        init(context,null)
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        init(context,attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Read before updateSize runs, so later calls never start from an already adjusted size.
        baseSize = textSize
        updateSize()

    }

    fun updateSize(){
        this.setupFontSize(baseSize)
    }
}
