/*
 * Holds the author id, author name and text of the quoted comment, with plain getters and setters
 * and no checks.
 */
package com.zalbera.cycling.module.live.bean;

/**
 * The comment a live comment quotes: its author and text.
 */
public class QuoteBean {
    private String userid;
    private String username;
    /**
     * The quoted text is kept as set, with no trimming or length limit.
     */
    private String saytext;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSaytext() {
        return saytext;
    }

    public void setSaytext(String saytext) {
        this.saytext = saytext;
    }
}
