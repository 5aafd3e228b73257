// Stand-in for SpringView's TextHeader (com.liaoinstan.springview.container): the pull-down hint.
package com.liaoinstan.springview.container;

import android.content.Context;

public class TextHeader extends TextHint {
    public TextHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新");
    }
}
