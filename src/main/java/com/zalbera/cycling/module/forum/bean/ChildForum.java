/*
 * Holds one sub forum as the server describes it: id, name, icon and counts, with getters and
 * setters for each.
 */
package com.zalbera.cycling.module.forum.bean;

/**
 * A sub forum: its id, name, icon and thread and post counts.
 */
public class ChildForum {
    private String fid;
    private String name;
    private String icon;
    /**
     * Thread and post counts stay strings, as received, so any arithmetic has to parse them first.
     */
    private String threads;
    private String posts;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThreads() {
        return threads;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }
}
