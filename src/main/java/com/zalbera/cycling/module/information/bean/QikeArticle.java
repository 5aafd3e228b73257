/*
 * Holds one article entry together with its author details, stored and returned as set, with no
 * validation or derived values. Text fields default to null and numeric ones to 0 until set. The
 * same type is reused inside QikeListBean, QikeFollowList, QikeAuthorDetailBean and
 * QikeCombineBean.
 */
package com.zalbera.cycling.module.information.bean;

/**
 *  圈客文章实体类
 */
public class QikeArticle {

    private String title;
    private String smalltext;
    private String newstime;
    private String writer;
    private String titlepic;
    private String newsurl;
    private String classid;
    private String id;
    /**
     * onclick is a long here, unlike the String field of the same name in InformationItemBean, so
     * values copied between the two need conversion.
     */
    private long onclick;
    private String channel_name;
    private String column_name;
    private String uname;
    /**
     * uid and ugc_id are longs, so an unset value reads as 0 rather than null and cannot be told
     * apart from a real 0.
     */
    private long uid;
    private long ugc_id;
    /**
     * follow is a plain int. QikeAuthor defines FOLLOW_TRUE as 1 and FOLLOW_FALSE as 0 for its own
     * field of that name, but nothing here limits the value.
     */
    private int follow;
    private String avatar;

    /**
     * No-argument constructor; every field starts at its default.
     */
    public QikeArticle() {
    }

    public String getTitle() {
        return title;
    }

    public String getSmalltext() {
        return smalltext;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getWriter() {
        return writer;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public long getOnclick() {
        return onclick;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getUname() {
        return uname;
    }

    public long getUid() {
        return uid;
    }

    public long getUgc_id() {
        return ugc_id;
    }

    public int getFollow() {
        return follow;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getClassid() {
        return classid;
    }

    public String getId() {
        return id;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnclick(long onclick) {
        this.onclick = onclick;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUgc_id(long ugc_id) {
        this.ugc_id = ugc_id;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
