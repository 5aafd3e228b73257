package com.zalbera.cycling.module.person.bean;

/**
 * New avatar after an upload: avatar is its URL.
 */
public class Avatar {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
