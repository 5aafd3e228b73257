/*
 * Plain data holder for one discussion entry of a topic, with private fields and a getter and
 * setter for each and no other logic. The accessor names keep the snake_case field names, so
 * renaming a field or accessor changes the property name that any name-based mapper would use for
 * it. The contracts and model pass and return lists of it for the newer and older discussion
 * pages.
 */
package com.zalbera.cycling.module.topic.bean;

public class TopicDiscussBean {
    /**
     * The top_ fields form a second text, image and user set next to the entry's own; when the
     * data sets none of them, the strings stay null and the sizes stay 0.
     */
    private String top_img;
    private int top_img_width;
    private int top_img_height;
    private String top_saytext;
    private String top_username;
    private String top_userid;

    private String img;
    /**
     * The sizes are ints that default to 0 when unset, so any code using them for an aspect ratio
     * must cope with a zero height.
     */
    private int img_width;
    private int img_height;
    /**
     * The entry id; the contracts pass this string to delete, praise and the older-page load.
     */
    private String plid;
    private String userid;

    private String username;
    private String user_avatar;
    private String saytext;
    private int likenum;
    /**
     * These flags are ints rather than booleans, so code reading them compares numbers and sees 0
     * when the data leaves them out.
     */
    private int is_delete;
    private int is_reply;
    private int is_self;

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public int getTop_img_width() {
        return top_img_width;
    }

    public void setTop_img_width(int top_img_width) {
        this.top_img_width = top_img_width;
    }

    public int getTop_img_height() {
        return top_img_height;
    }

    public void setTop_img_height(int top_img_height) {
        this.top_img_height = top_img_height;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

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

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getSaytext() {
        return saytext;
    }

    public void setSaytext(String saytext) {
        this.saytext = saytext;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getTop_username() {
        return top_username;
    }

    public void setTop_username(String top_username) {
        this.top_username = top_username;
    }

    public String getTop_saytext() {
        return top_saytext;
    }

    public void setTop_saytext(String top_saytext) {
        this.top_saytext = top_saytext;
    }

    public String getTop_userid() {
        return top_userid;
    }

    public void setTop_userid(String top_userid) {
        this.top_userid = top_userid;
    }
}
