/*
 * Models one live comment used on both the detail and main screens. It has int counters, a quoted
 * user flattened into three fields, and two ways to hold replies: a single replyData bean, or a
 * childData list when the bean acts as a parent. The type field is an int that callers can compare
 * with DETAIL and MAIN. The class itself never restricts it to those values.
 */
package com.zalbera.cycling.module.live.bean;

import java.util.List;

/**
 * 直播评论对象
 */

public class LiveDiscussBean {
    /**
     * Constants for the type field. An unset type is 0, which matches neither DETAIL (1) nor MAIN
     * (2).
     */
    public final static int DETAIL = 1;/*详情*/
    public final static int MAIN = 2;/*首页*/

    private String plid;/*评论id*/
    private String ztid;/*专题id*/
    private String liveid;/*状态id*/
    private String userid;/*用户id*/
    private String username;
    private String user_avatar;
    private String saytime;/*评论时间*/
    private String saytime_ts;/*时间戳*/
    private String saytext;/*评论内容*/
    /**
     * Unlike DiscussBean, likenum and replynum are ints and read 0 when never set, so no parsing
     * is needed.
     */
    private int likenum;/*点赞数*/
    private int replynum;/*回复数*/
    /**
     * Stored as an int, but the setter accepts any value, not only 0 or 1.
     */
    private int is_admin;/*是否管理员 0，不是；1，是*/
    /**
     * The quoted user is kept inline as id, name and avatar, not as a QuoteBean like DiscussBean
     * uses.
     */
    private String quote_userid;/*引用用户ID*/
    private String quote_username;/*引用用户名*/
    private String quote_user_avatar;/*引用用户头像*/
    private LiveDiscussBean replyData;

    /**
     * The isParent()/setParent() pair exposes a JavaBeans property named "parent". It defaults to
     * false.
     */
    private boolean isParent;/*是否是父*/
    /**
     * Null until set. This is separate from replyData, so a bean can carry both a single reply and
     * a child list at once.
     */
    private List<LiveDiscussBean> childData;/*子*/
    private int type;
    private String ztname;/*话题名称*/
    /**
     * Read through getIs_more. It reads 0 unless explicitly set.
     */
    private int is_more;/*主页面 是否 显示直播研讨会 0，不显示；1，显示*/

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public LiveDiscussBean getReplyData() {
        return replyData;
    }

    public void setReplyData(LiveDiscussBean replyData) {
        this.replyData = replyData;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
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

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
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

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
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

    public String getQuote_user_avatar() {
        return quote_user_avatar;
    }

    public void setQuote_user_avatar(String quote_user_avatar) {
        this.quote_user_avatar = quote_user_avatar;
    }

    /**
     * Returns the stored list reference itself, so adding to or removing from it changes this
     * bean's children directly.
     */
    public List<LiveDiscussBean> getChildData() {
        return childData;
    }

    public void setChildData(List<LiveDiscussBean> childData) {
        this.childData = childData;
    }
}
