/*
 * Names the part of a reply line that a click span reports.
 */
package com.zalbera.libwidget.replyview;

public enum ClickType {
    //用户名，回复内容，回复中的图标（查看图片），评论内容中的图片图标（点击时进入评论详情）
    USER,CONTENT,IMAGE,COMMENT_IMAGE
}
