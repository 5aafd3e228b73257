/*
 * Holds one author profile: ids, names, text, counters and several int status values. Methods only
 * store and return values, with no checks. The public constants give names to 1 and 0 for the
 * follow and notice fields.
 */
package com.zalbera.cycling.module.information.bean;

public class QikeAuthor {
    /**
     * No member here refers to these constants, so follow and notice accept any int. Code that
     * compares against them relies on callers storing 1 or 0.
     */
    public static final int FOLLOW_TRUE = 1;
    public static final int FOLLOW_FALSE = 0;
    public static final int NOTICE_TRUE = 1;
    public static final int NOTICE_FALSE = 0;

    /**
     * ugc_id and uid are longs, so they read 0 until set.
     */
    private long ugc_id;
    private long uid;
    private String uname;
    private String username;
    private String intro;
    private String initial;
    /**
     * news_num and pviews are Strings while follow_num is an int, so only follow_num can be used
     * in arithmetic without parsing first.
     */
    private String news_num;
    private String pviews;
    private int grade;
    private int honor;
    private int follow;
    private int follow_num;
    private String avatar;
    private String position;
    private int type;
    private int notice;


    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public long getUgc_id() {
        return ugc_id;
    }

    public long getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUsername() {
        return username;
    }

    public String getIntro() {
        return intro;
    }

    public String getInitial() {
        return initial;
    }

    public String getNews_num() {
        return news_num;
    }

    public String getPviews() {
        return pviews;
    }

    public int getGrade() {
        return grade;
    }

    public int getHonor() {
        return honor;
    }

    public int getFollow() {
        return follow;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setUgc_id(long ugc_id) {
        this.ugc_id = ugc_id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setNews_num(String news_num) {
        this.news_num = news_num;
    }

    public void setPviews(String pviews) {
        this.pviews = pviews;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHonor(int honor) {
        this.honor = honor;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }
}
