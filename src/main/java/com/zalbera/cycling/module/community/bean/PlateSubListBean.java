/*
 * Wraps the sub-plate response. Here forumlist is a single PlateSubBean holding the area and club
 * groups, not a list.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.person.bean.ForumResultListBean;

public class PlateSubListBean extends ForumResultListBean {

    private PlateSubBean forumlist;

    public PlateSubBean getForumlist() {
        return forumlist;
    }

    public void setForumlist(PlateSubBean forumlist) {
        this.forumlist = forumlist;
    }
}
