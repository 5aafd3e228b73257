/*
 * Holds one friend request: the requesting user's fuid, name and avatar, plus the pass flag.
 */
package com.zalbera.cycling.module.person.bean;

/**
 * A friend request; pass is true once accepted.
 */
public class NewFriendBean {
    private String fuid;
    private String fusername;
    private String avatar;
    /**
     * Starts false, so a request counts as not yet accepted until setPass(true) is called.
     */
    private boolean pass;

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
