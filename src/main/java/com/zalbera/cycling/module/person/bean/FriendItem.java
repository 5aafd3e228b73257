/*
 * Plain holder for one listed user: identity (uid, username, avatar), a gender code, a group title
 * and the user's following and follower counts, read and written only through its getters and
 * setters.
 */
package com.zalbera.cycling.module.person.bean;

/**
 * A user in a friend, following or follower list. gender 0 unknown, 1 male, 2 female.
 */
public class FriendItem {
    private String uid;
    private String username;
    private String avatar;
    /**
     * Defaults to 0, so a user whose answer gives no gender reads as unknown.
     */
    private int gender;
    private String grouptitle;
    /**
     * Number of users this user follows; follower below is the reverse count. Both stay 0 if never
     * set.
     */
    private int following;
    private int follower;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }
}
