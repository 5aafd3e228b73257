/*
 * Groups two separate comment lists, hot and new, each null until its setter runs; nothing here
 * orders them or removes duplicates between them.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

public class CommentListBean {

    private List<CommentBean> hotcomment;
    private List<CommentBean> newcomment;

    public List<CommentBean> getHotcomment() {
        return hotcomment;
    }

    public void setHotcomment(List<CommentBean> hotcomment) {
        this.hotcomment = hotcomment;
    }

    public List<CommentBean> getNewcomment() {
        return newcomment;
    }

    public void setNewcomment(List<CommentBean> newcomment) {
        this.newcomment = newcomment;
    }
}
