/*
 * Event carrying a new CommentBean and an isSimpleEnter flag, both public fields assigned in the
 * constructor without checks, so a null bean passes through.
 */
package com.zalbera.cycling.module.information.event;

import com.zalbera.cycling.module.information.bean.CommentBean;

/**
 * 发送评论事件
 */

public class InsertCommentEvent {
    public CommentBean commentBean;
    public boolean isSimpleEnter;

    public InsertCommentEvent(CommentBean commentBean, boolean isSimpleEnter) {
        this.commentBean = commentBean;
        this.isSimpleEnter = isSimpleEnter;
    }
}
