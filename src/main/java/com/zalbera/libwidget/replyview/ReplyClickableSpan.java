/*
 * Clickable span for one part of a reply line. A click forwards the part type, the view and the
 * stored user id to the listener. Drawing applies a fixed text color and a background that changes
 * while ReplyTouchMovementMethod marks the span pressed. Spans of type COMMENT_IMAGE leave the
 * paint untouched.
 */
package com.zalbera.libwidget.replyview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ReplyClickableSpan extends ClickableSpan {
    private int normalTextColor;
    private int pressedBackgroundColor;
    private boolean isPressed;
    //类型 用户名，回复内容，回复中的图标（查看图片），评论内容中的图片图标（点击时进入评论详情）
    private ClickType type;
    /**
     * Only the first constructor sets this; the other two leave it null, so their clicks report a
     * null id.
     */
    private String userId;
    private OnReplyClickListener onReplyClickListener;

    public ReplyClickableSpan( String userId,
                              int normalTextColor, int pressedBackgroundColor,
                              ClickType type, OnReplyClickListener onReplyClickListener) {
        this.userId = userId;
        this.normalTextColor = normalTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.type = type;
        this.onReplyClickListener = onReplyClickListener;
    }

    public ReplyClickableSpan(int normalTextColor, int pressedBackgroundColor,
                              ClickType type, OnReplyClickListener onReplyClickListener) {
        this.normalTextColor = normalTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.type = type;
        this.onReplyClickListener = onReplyClickListener;
    }

    /**
     * Both colors stay zero; the only shown caller uses this form for COMMENT_IMAGE, whose drawing
     * never reads them.
     */
    public ReplyClickableSpan(ClickType type, OnReplyClickListener onReplyClickListener) {
        this.type = type;
        this.onReplyClickListener = onReplyClickListener;
    }

    public void setPressed(boolean isSelected) {
        isPressed = isSelected;
    }

    @Override
    public void onClick(View widget) {
        if (onReplyClickListener != null) {
            onReplyClickListener.onReplyClick(type, widget, userId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Returning before super keeps these spans free of link color, underline and background.
        if(type == ClickType.COMMENT_IMAGE){
            return;
        }
        super.updateDrawState(ds);
        ds.setColor(normalTextColor);
        ds.bgColor = isPressed ? pressedBackgroundColor : 0xEEEEEE;
        ds.setUnderlineText(false);
    }
}
