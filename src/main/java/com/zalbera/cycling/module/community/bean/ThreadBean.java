/*
 * Holds the thread shown on its detail page as private fields with getter and setter pairs and no
 * logic. Several fields share names with ForumBean but not types: thread_type is an int here and a
 * String there. views is a String while replies is an int.
 */
package com.zalbera.cycling.module.community.bean;

/**
 * The thread on its detail page. pid is the first post; isfavthread 1 means collected (favid
 * then holds the favourite id); isdelthread 1 means the user may delete it.
 */
public class ThreadBean {
    private String tid;
    private String fid;
    private String pid;
    private String authorid;
    private String subject;
    private String forumname;
    /**
     * A String, so any arithmetic or numeric formatting needs parsing; it is null until set.
     */
    private String views;
    private String coverpath;
    private String msginfos;
    private int replies;
    private int digest;
    /**
     * An int, so compare it with 1 directly. Copying from ForumBean needs a parse of its String.
     */
    private int thread_type;
    /**
     * Reads 0 until set, and nothing here keeps it at least 1, so a loop bounded by it runs zero
     * times on an unset value.
     */
    private int maxpage;
    private int isdelthread;
    /**
     * Reads 0 until set, so a thread whose flag is absent reads as not collected, and favid is
     * then not meaningful.
     */
    private int isfavthread;
    private String favid;
    private int banana;
    /**
     * banana and is_banana follow the same convention as ForumBean, where is_banana 1 marks the
     * current user's like.
     */
    private int is_banana;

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

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public String getMsginfos() {
        return msginfos;
    }

    public void setMsginfos(String msginfos) {
        this.msginfos = msginfos;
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

    public int getThread_type() {
        return thread_type;
    }

    public void setThread_type(int thread_type) {
        this.thread_type = thread_type;
    }

    public int getMaxpage() {
        return maxpage;
    }

    public void setMaxpage(int maxpage) {
        this.maxpage = maxpage;
    }

    public int getIsdelthread() {
        return isdelthread;
    }

    public void setIsdelthread(int isdelthread) {
        this.isdelthread = isdelthread;
    }

    public int getIsfavthread() {
        return isfavthread;
    }

    public void setIsfavthread(int isfavthread) {
        this.isfavthread = isfavthread;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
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
}
