/*
 * Forwards dp-to-px conversion to DisplayUtils and builds text that draws at a reduced relative
 * size.
 */
package com.zalbera.cycling.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.zalbera.cycling.lib.utils.DisplayUtils;

/**
 * 尺寸工具
 */
public class SizeUtil {

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtils.dip2px(context, dpValue);
    }

    /**
     * 缩小显示的文字，用于数字后面的单位，例如 "12.5km" 中的 "km"
     */
    public static CharSequence changTextSize(String text) {
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole string at 0.6 of the surrounding size; for example, in 16sp
        // text the unit shows at 9.6sp.
        spannable.setSpan(new RelativeSizeSpan(0.6f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
