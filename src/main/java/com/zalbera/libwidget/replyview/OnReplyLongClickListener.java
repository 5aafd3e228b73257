/*
 * Receives a long press on reply text along with the content string registered for it.
 */
package com.zalbera.libwidget.replyview;

import android.view.View;

public interface OnReplyLongClickListener {
    void onLongClick(View view, String content);
}
