/*
 * Text span for a commenter's name that hands taps to an optional listener with its userId, and
 * draws the name without underline, blue when clickable and black otherwise, with a yellow
 * background while pressed is true.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CommentUserSpan(val userName: String?, val userId: Long, val clickable: Boolean) : ClickableSpan() {
    var pressed = false
    var clickListener: CommentUserClickListener? = null
    override fun onClick(widget: View) {
        clickListener?.onClick(userId)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        if (clickable) {
            ds.color = Color.BLUE
        } else {
            ds.color = Color.BLACK
        }
        if (pressed) ds.bgColor = Color.YELLOW
    }
}
