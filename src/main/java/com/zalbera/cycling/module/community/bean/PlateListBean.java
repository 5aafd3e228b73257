/*
 * Wraps a plate list response. forumlist holds the PlateBean entries, and the ForumResultListBean
 * base is used unparameterized.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.person.bean.ForumResultListBean;

import java.util.List;

public class PlateListBean extends ForumResultListBean {

    private List<PlateBean> forumlist;

    public List<PlateBean> getForumlist() {
        return forumlist;
    }

    public void setForumlist(List<PlateBean> forumlist) {
        this.forumlist = forumlist;
    }
}
