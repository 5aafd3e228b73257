/*
 * Holds the header data of the forum a thread list belongs to: name, icon, thread count, today's
 * posts and a posting permission flag.
 */
package com.zalbera.cycling.module.forum.bean;

/**
 * The forum a thread list belongs to. ispostnew 1 means the user may post there.
 */
public class Forum {
    private String name;
    private String icon;
    /**
     * The count is a string, as sent, and is not a number here.
     */
    private String threadcount;
    private String todayposts;
    /**
     * An int, unlike the other fields; compare it with 1 to decide whether posting is allowed.
     */
    private int ispostnew;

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

    public String getThreadcount() {
        return threadcount;
    }

    public void setThreadcount(String threadcount) {
        this.threadcount = threadcount;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }

    public int getIspostnew() {
        return ispostnew;
    }

    public void setIspostnew(int ispostnew) {
        this.ispostnew = ispostnew;
    }
}
