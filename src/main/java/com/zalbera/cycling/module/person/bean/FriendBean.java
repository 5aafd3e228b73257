package com.zalbera.cycling.module.person.bean;

/**
 * A friend in the friends list. The list's first row (new friend requests) is a local FriendBean
 * with resIcon and count set instead of a user.
 */
public class FriendBean {
    private String uid;
    private String username;
    private String avatar;
    /**
     * Local only: icon resource of a fixed row, -1 for a user.
     */
    private int resIcon = -1;
    /**
     * Local only: badge count of a fixed row.
     */
    private int count;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
