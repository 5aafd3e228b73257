/*
 * Holds one hot or recently visited thread: ids, subject, author, forum name, cover image, heat
 * and digest levels, an attachment flag and the last post time. It is Serializable so a list of
 * these can be stored in saved state.
 */
package com.zalbera.cycling.module.forum.bean;

import java.io.Serializable;

/**
 * A hot or recently visited thread. lastpost is in seconds; attachment 2 means it has pictures.
 * Serializable because the list is kept in saved instance state.
 */
public class HotPostItem implements Serializable {
    private String tid;
    private String subject;
    private String msginfos;
    private String author;
    private String forumname;
    private String coverpath;
    /**
     * Heat and digest are plain ints taken as received, with no range checked here.
     */
    private int heatlevel;
    private int digest;
    /**
     * The value 2 marks a thread with pictures; other values are not told apart here.
     */
    private int attachment;
    /**
     * In seconds, so multiply by 1000 before building a Date or comparing with
     * System.currentTimeMillis().
     */
    private long lastpost;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getAttachment() {
        return attachment;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public long getLastpost() {
        return lastpost;
    }

    public void setLastpost(long lastpost) {
        this.lastpost = lastpost;
    }
}
