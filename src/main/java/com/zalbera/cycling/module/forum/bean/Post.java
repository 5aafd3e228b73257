package com.zalbera.cycling.module.forum.bean;

import java.util.List;

/**
 * One post (floor) of a thread. dbdateline is in seconds, position is the floor ("1" for the first
 * post, first is 1 on it too), islz "1" marks the thread author. attachments is the raw attachment
 * object as JSON text, keyed by the ids in imagelist. items says which list row this is; rows
 * split from the message are added as extra Posts.
 */
public class Post {
    private String pid;
    private String tid;
    private String author;
    private String authorid;
    private String avatar;
    private String credits;
    private String medals;
    private long dbdateline;
    private String position;
    private int first;
    private String islz;
    private String message;
    private String replyMessage;
    private List<String> imagelist;
    private String attachments;
    private PostSubBean items = new PostSubBean();

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getMedals() {
        return medals;
    }

    public void setMedals(String medals) {
        this.medals = medals;
    }

    public long getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(long dbdateline) {
        this.dbdateline = dbdateline;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public String getIslz() {
        return islz;
    }

    public void setIslz(String islz) {
        this.islz = islz;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public List<String> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<String> imagelist) {
        this.imagelist = imagelist;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public PostSubBean getItems() {
        return items;
    }

    public void setItems(PostSubBean items) {
        this.items = items;
    }
}
