/*
 * A clickable text span that holds a link: a tap hands the link and the application instance to
 * OutJumpUtils.jump, and the text is drawn in a fixed colour without calling super, so the default
 * underline is not applied.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zalbera.cycling.overall.BtApplication
import com.zalbera.cycling.utils.OutJumpUtils

class OriginLinkSpan(val link:String):ClickableSpan() {

    override fun onClick(widget: View) {
        OutJumpUtils.jump(BtApplication.getInstance(),link)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#4e81dc")
    }
}
