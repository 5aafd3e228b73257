/*
 * Extends ForumResultListBean with a list of IssuePost items; the list is kept and returned
 * exactly as given, and is null until set.
 */
package com.zalbera.cycling.module.person.bean;

import java.util.List;

public class PublishForumListBean extends ForumResultListBean {
    private List<IssuePost> data;

    public List<IssuePost> getData() {
        return data;
    }

    public void setData(List<IssuePost> data) {
        this.data = data;
    }
}
