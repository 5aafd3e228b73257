/*
 * Holds one comment as plain fields with getters and setters. The like and reply counts and the
 * admin flag are Strings here, while like state is a boolean. Through replyData a comment can nest
 * another DiscussBean, so a reply chain forms a singly linked structure with no fixed depth.
 */
package com.zalbera.cycling.module.live.bean;

public class DiscussBean {
    private String plid;/*评论id*/
    private String ztid;/*专题id*/
    private String liveid;/*状态id*/
    private String userid;/*用户id*/
    private String username;
    private String saytime;/*评论时间*/
    private String saytime_ts;/*评论时间戳*/
    private String saytext;/*评论内容*/
    private String likenum;/*点赞数*/
    private String replynum;/*回复数*/
    private String is_admin;
    /**
     * Under JavaBeans naming, the isLiked()/setLiked() pair exposes a property called "liked", not
     * "isLiked". It defaults to false until set.
     */
    private boolean isLiked;/*是否点赞*/
    private QuoteBean quote;/*引用内容*/
    /**
     * A single nested reply, not a list. Following replyData repeatedly ends at the first null.
     */
    private DiscussBean replyData;/*子评论*/
    private String ztname;/*专题名称*/

    /**
     * As an int this starts at 0, so a bean whose type is never set counts as a plain live
     * comment.
     */
    private int type;//0表示普通直播评论，1表示详情的回复评论

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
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

    public String getSaytime() {
        return saytime;
    }

    public void setSaytime(String saytime) {
        this.saytime = saytime;
    }

    public String getSaytime_ts() {
        return saytime_ts;
    }

    public void setSaytime_ts(String saytime_ts) {
        this.saytime_ts = saytime_ts;
    }

    public String getSaytext() {
        return saytext;
    }

    public void setSaytext(String saytext) {
        this.saytext = saytext;
    }

    /**
     * The count comes back as a String and may be null if never set, so callers must parse it
     * before doing arithmetic.
     */
    public String getLikenum() {
        return likenum;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public String getReplynum() {
        return replynum;
    }

    public void setReplynum(String replynum) {
        this.replynum = replynum;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    /**
     * Reads the boolean named isLiked. The getter name drops nothing, but the setter below is
     * setLiked.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public QuoteBean getQuote() {
        return quote;
    }

    public void setQuote(QuoteBean quote) {
        this.quote = quote;
    }

    public DiscussBean getReplyData() {
        return replyData;
    }

    public void setReplyData(DiscussBean replyData) {
        this.replyData = replyData;
    }

    public String getZtname() {
        return ztname;
    }

    public void setZtname(String ztname) {
        this.ztname = ztname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
