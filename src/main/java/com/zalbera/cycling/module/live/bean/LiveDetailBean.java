/*
 * Holds one live entry with its counters, the viewer's like state, picture URLs and reply list, as
 * plain getters and setters. Ids and the time are strings, while the counts and like_type are
 * ints; nothing is computed, parsed or checked here, so the counts are not derived from the lists
 * they describe.
 */
package com.zalbera.cycling.module.live.bean;

import java.util.List;

/**
 * One live entry with its comments (live detail page). like_type 1 liked, 2 disliked, 0 neither;
 * picurl holds plain picture URLs here.
 */
public class LiveDetailBean {
    private String liveid;
    private String ztid;
    private String userid;
    private String username;
    private String addtime;
    private String text;
    private int likenum;
    private int unlikenum;
    /**
     * replynum is stored on its own; this class does not keep it equal to the size of replyData.
     */
    private int replynum;
    private int like_type;
    private List<String> picurl;
    /**
     * Holds LiveDiscussBean items; it is null until setReplyData is called.
     */
    private List<LiveDiscussBean> replyData;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getUnlikenum() {
        return unlikenum;
    }

    public void setUnlikenum(int unlikenum) {
        this.unlikenum = unlikenum;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public int getLike_type() {
        return like_type;
    }

    public void setLike_type(int like_type) {
        this.like_type = like_type;
    }

    public List<String> getPicurl() {
        return picurl;
    }

    public void setPicurl(List<String> picurl) {
        this.picurl = picurl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * entry.
     */
    public List<LiveDiscussBean> getReplyData() {
        return replyData;
    }

    public void setReplyData(List<LiveDiscussBean> replyData) {
        this.replyData = replyData;
    }
}
