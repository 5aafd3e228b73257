/*
 * Builds the styled text for a news-flash reply. It adds a two-character author mark after the
 * commenter's name or after the replied-to name when that user wrote the flash.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import com.zalbera.cycling.module.common.ui.FontSizeReplyTextView

class FlashReplyTextView : FontSizeReplyTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun getSpannableString(userName: String?, userId: String?, replyName: String?, replyId: String?, content: String?,
                           newsFlashUserId: Long?, showImageIcon: Boolean = false): SpannableString {
        val ssb = getSpannableStringBuilder(userName, userId, replyName, replyId, content, null, null, showImageIcon)
        if (TextUtils.equals(userId, newsFlashUserId.toString())) { // 主楼作者
            // userName!! throws if the commenter matches the author but has no name; the mark sits
            // right after the name.
            val index = userName!!.length
            ssb.insert(index, "作者")
            ssb.setSpan(AuthorMarkSpan2(), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A line gets at most one mark: when the commenter is the author, the replied-to author is
        // not marked again.
        if (TextUtils.equals(replyId, newsFlashUserId.toString()) && !TextUtils.equals(userId, newsFlashUserId.toString()) && replyName != null) { // 回复作者
            // The offset assumes the text runs userName, replyStr, replyName; with "Al" (2), a
            // 4-character replyStr and "Bo" (2), the mark goes in at 8.
            val index = userName!!.length + replyStr.length + replyName.length
            ssb.insert(index, "作者")
            ssb.setSpan(AuthorMarkSpan2(), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return SpannableString.valueOf(ssb)
    }
}
