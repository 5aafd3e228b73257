/*
 * Rewrites the link spans in post text so taps go through AutoLinkSpan.
 */
package com.zalbera.cycling.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.zalbera.cycling.module.common.widget.html.AutoLinkSpan;

/**
 * 帖子正文中的链接改为 AutoLinkSpan：网页在应用内打开，电话、邮件交给系统
 */
public class SpannedUtil {

    /**
     * 就地替换 spanned 中的 URLSpan；不可修改的文本保持不变
     */
    public static void addSpanClickable(Context context, Spanned spanned) {
        // Spans can only be swapped on Spannable text; any other Spanned is returned untouched.
        if (!(spanned instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) spanned;
        // getSpans returns an array of its own, so removing spans while looping does not disturb
        // the iteration.
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan url : urls) {
            int start = spannable.getSpanStart(url);
            int end = spannable.getSpanEnd(url);
            // Start, end and flags are read before removal because they are gone once the span is
            // removed; the new span reuses the same range and flags.
            int flags = spannable.getSpanFlags(url);
            spannable.removeSpan(url);
            spannable.setSpan(new AutoLinkSpan(url.getURL()), start, end, flags);
        }
    }
}
