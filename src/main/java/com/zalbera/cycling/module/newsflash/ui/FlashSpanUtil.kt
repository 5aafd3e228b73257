/*
 * Builds the styled text for the news-flash list: a preview of the first three comments and the
 * flash body with an optional original-link tag, both run through emoji replacement.
 * genCommentSpansForFlash feeds each comment through genCommentSpan into one shared builder.
 * genNewsTextSpan returns nothing and instead stores its result on the NewsFlash in
 * cachNewstextSpan. Emoji sizes come from dimension resources scaled by getFontSize.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.utils.exists
import com.zalbera.cycling.module.common.utils.getFontSize
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment
import com.zalbera.cycling.utils.btemoji.EmojiUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min

@Singleton
class FlashSpanUtil @Inject constructor(val context: Context) {

    fun genCommentSpansForFlash(item: NewsFlash): Spannable {
        val spanBuilder = SpannableStringBuilder()
        // comment!! throws when the list is null. An empty list gives empty text, and with five
        // comments only the first three are drawn.
        val len = min(item.comment!!.size, 3)
        if (len > 0) {
            for (i in 0 until len) {
                genCommentSpan(spanBuilder, item.comment!![i])
            }
        }
        if (spanBuilder.isNotEmpty()) {
            // Dropping the last character removes the line break that ends the final comment, so
            // the preview stops on its text.
            spanBuilder.delete(spanBuilder.length - 1, spanBuilder.length)
        }
        return SpannableString.valueOf(spanBuilder)
    }

    private fun genCommentSpan(spanBuilder: SpannableStringBuilder, commentItem: NewsFlashComment) {
        // start marks where the next styled segment begins, so each span covers only the text just
        // appended.
        var start = spanBuilder.length
        // 用户名
        spanBuilder.append(commentItem.username)
        // Name spans are built with clickable false, so CommentUserSpan draws them black.
        spanBuilder.setSpan(CommentUserSpan(commentItem.username, commentItem.userid, false), start, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 快讯作者
        if (commentItem.flash_userid == commentItem.userid) {
            start = spanBuilder.length
            spanBuilder.append("作者")
            spanBuilder.setSpan(AuthorMarkSpan2(), start, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 回复
        if (commentItem.topid.exists()) {
            spanBuilder.append(" 回复 ")
            start = spanBuilder.length
            spanBuilder.append(commentItem.top_name)
            // For "A 回复 B：hi" this second name span covers only B.
            spanBuilder.setSpan(CommentUserSpan(commentItem.top_name, commentItem.topid!!, false), start, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 被回复者是作者
            if (commentItem.flash_userid != commentItem.userid) { // 作者本人对楼盖楼的情况下，不重复显示作者标识两次
                val topUserId = commentItem.top_userid
                if (topUserId != null) {
                    if (topUserId == commentItem.flash_userid) { // 回复作者
                        start = spanBuilder.length
                        spanBuilder.append("作者")
                        spanBuilder.setSpan(AuthorMarkSpan2(), start, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        // appendLine adds the line break that the caller trims after the last comment.
        spanBuilder.append("：").append(commentItem.saytext).appendLine()
        val btEmojiTextSize = getFontSize(context, context.resources.getDimensionPixelOffset(R.dimen.news_flash_comment_text_size).toFloat())
        // The emoji pass scans the whole builder each time, including comments appended earlier.
        EmojiUtils.findEmoji(context, btEmojiTextSize.toInt(), 0, SpannableString.valueOf(spanBuilder), spanBuilder, 1.3f)
    }

    /**
     * 处理快讯内容的特殊文本
     */
    fun genNewsTextSpan(newsflash: NewsFlash) {
        // The link tag is appended after newstext, so it always ends the body before emoji
        // handling.
        val builder = SpannableStringBuilder(newsflash.newstext)
        if (!newsflash.link.isNullOrBlank()) { // 原文链接
            val start = builder.length
            builder.append("[原文链接]")
            builder.setSpan(OriginLinkSpan(newsflash.link!!), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        emojiContent(builder)
        // Callers read the cached span from the bean, because the method returns nothing.
        newsflash.cachNewstextSpan = SpannableString.valueOf(builder)
    }

    /**
     * emoji化处理
     */
    fun emojiContent(ssb: SpannableStringBuilder) {
        val btEmojiTextSize = getFontSize(context, context.resources.getDimensionPixelOffset(R.dimen.news_flash_content_text_size).toFloat())
        EmojiUtils.findEmoji(context, btEmojiTextSize.toInt(), 0, SpannableString.valueOf(ssb), ssb, 1.3f)
        // The space is added after emoji replacement, so every text passed in ends with one
        // trailing space.
        ssb.append(" ")
    }
}
