/*
 * Receives a reply-span click with its part type, the view and the span's user id.
 */
package com.zalbera.libwidget.replyview;

import android.view.View;

public interface OnReplyClickListener {
    void onReplyClick(ClickType type, View view, Object obj);
}
