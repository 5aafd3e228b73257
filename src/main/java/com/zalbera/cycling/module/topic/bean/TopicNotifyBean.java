/*
 * Models one comment in a reply notice as a tree: replyData points to one nested bean and
 * childData to a list of them, both of this same type, so a notice can nest to any depth. All
 * members are plain getters and setters; nothing links a child back to its parent or checks that
 * the ids of parent and child agree. Values such as saytime are kept exactly as given, with no
 * parsing or conversion.
 */
package com.zalbera.cycling.module.topic.bean;

import java.util.List;

/**
 * A topic comment in a reply notice: id is the topic, plid the comment; replyData is the reply
 * made to it, childData the replies under it; quote_* name the user it answers.
 */
public class TopicNotifyBean {
    private String id;
    private String plid;
    private String userid;
    private String username;
    private String user_avatar;
    private String saytext;
    /**
     * A plain string; no date parsing or time zone handling happens in this class.
     */
    private String saytime;
    private String quote_userid;
    private String quote_username;
    private String img;
    /**
     * Both size fields stay 0 when unset, so any aspect ratio computed from them has to guard
     * against dividing by zero.
     */
    private int img_width;
    private int img_height;
    /**
     * Nothing here stops a bean from referring back to itself or an ancestor, so code that walks
     * replyData or childData relies on the data forming a tree.
     */
    private TopicNotifyBean replyData;
    /**
     * Left null when unset; callers must check before iterating.
     */
    private List<TopicNotifyBean> childData;
    /**
     * Local only: name shown as the one replied to.
     */
    private String replyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSaytime() {
        return saytime;
    }

    public void setSaytime(String saytime) {
        this.saytime = saytime;
    }

    public String getQuote_userid() {
        return quote_userid;
    }

    public void setQuote_userid(String quote_userid) {
        this.quote_userid = quote_userid;
    }

    public String getQuote_username() {
        return quote_username;
    }

    public void setQuote_username(String quote_username) {
        this.quote_username = quote_username;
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

    public TopicNotifyBean getReplyData() {
        return replyData;
    }

    public void setReplyData(TopicNotifyBean replyData) {
        this.replyData = replyData;
    }

    public List<TopicNotifyBean> getChildData() {
        return childData;
    }

    public void setChildData(List<TopicNotifyBean> childData) {
        this.childData = childData;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
