/*
 * Holds one thread row of a community list as plain fields with getter and setter pairs and no
 * logic, plus the public forumType field that list code sets itself. Until set, int and long
 * fields read 0 and reference fields read null, so an absent banana or is_banana reads as no likes
 * and not liked.
 */
package com.zalbera.cycling.module.community.bean;

import java.util.List;

/**
 * One thread in a community list. dateline is in seconds; thread_type "1" marks a thread with
 * a title shown above its text.
 */
public class ForumBean {
    /**
     * The ids are Strings, so compare them with equals rather than ==.
     */
    private String tid;
    private String fid;
    private String pid;
    private String forumname;
    private String authorid;
    private String author;
    private String avatar;
    /**
     * In seconds, so multiply by 1000 before handing it to millisecond APIs such as Date.
     */
    private long dateline;
    private String subject;
    private String msginfos;
    /**
     * This is a String here, unlike the int thread_type of ThreadBean, so compare it with
     * "1".equals(...) rather than ==; the constant-first form also copes with null.
     */
    private String thread_type;
    private int replies;
    private int digest;
    private int isrecommend;
    /**
     * 点赞数，is_banana 为 1 表示当前用户已点赞
     */
    private int banana;
    private int is_banana;
    /**
     * images_data and images_count are set independently. Nothing here keeps the count equal to
     * the list size, and the list is null until set.
     */
    private List<String> images_data;
    private int images_count;

    /**
     * Local only: 1 top thread, 2 common thread, set by the plate list for its sticky headers.
     */
    public int forumType;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMsginfos() {
        return msginfos;
    }

    public void setMsginfos(String msginfos) {
        this.msginfos = msginfos;
    }

    public String getThread_type() {
        return thread_type;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public int getBanana() {
        return banana;
    }

    public void setBanana(int banana) {
        this.banana = banana;
    }

    public int getIs_banana() {
        return is_banana;
    }

    public void setIs_banana(int is_banana) {
        this.is_banana = is_banana;
    }

    public List<String> getImages_data() {
        return images_data;
    }

    public void setImages_data(List<String> images_data) {
        this.images_data = images_data;
    }

    public int getImages_count() {
        return images_count;
    }

    public void setImages_count(int images_count) {
        this.images_count = images_count;
    }
}
