/*
 * Plain serializable holder for one third-party account, with no logic beyond field access.
 * Getters and setters do no checks, so every field is null until it is set.
 * PersonFinalRegisterActivity.newInstance copies the six fields into separate Bundle strings
 * rather than passing the object. Its third-party path offers username and avatar as editable
 * defaults, and sends owner, owner_token, owner_uid and unionid on to the register request.
 */
package com.zalbera.cycling.module.person.bean;

import java.io.Serializable;

/**
 * A third party identity (owner "qqweb", "weibo", "weixin"): owner_uid and owner_token identify it
 * there, username and avatar are its profile. Passed in a Bundle.
 */
public class ThirdUserInfo implements Serializable {
    private String owner;
    private String owner_uid;
    private String owner_token;
    /**
     * unionid is passed through unchanged as the last argument of the third-party register
     * request.
     */
    private String unionid;
    private String username;
    private String avatar;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public String getOwner_token() {
        return owner_token;
    }

    public void setOwner_token(String owner_token) {
        this.owner_token = owner_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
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
}
