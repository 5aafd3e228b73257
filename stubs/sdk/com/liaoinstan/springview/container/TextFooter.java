// Stand-in for SpringView's TextFooter (com.liaoinstan.springview.container): the pull-up hint.
package com.liaoinstan.springview.container;

import android.content.Context;

public class TextFooter extends TextHint {
    public TextFooter(Context context) {
        super(context, "上拉加载", "松开加载", "正在加载");
    }
}
