/*
 * Holds one post as the server sends it, plus three public fields the detail list fills locally.
 * warpType is created eagerly, so each post has its own and it is never null unless reassigned.
 * warpQuoteText and warpQuoteImages stay null until set. The rest are private fields with getter
 * and setter pairs and no logic.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.forum.bean.PostSubBean;

import java.util.List;
import java.util.Map;

/**
 * One post (floor) of a thread. The detail list also uses PostBean for the rows it builds from a
 * post; warpType says which row this is (see PostSubBean). dbdateline is in seconds, position is
 * the floor number ("1" is the thread's first post).
 */
public class PostBean {
    private String tid;
    private String pid;
    private String authorid;
    private String author;
    private String avatar;
    private String message;
    /**
     * In seconds, so multiply by 1000 for millisecond APIs such as Date.
     */
    private long dbdateline;
    /**
     * A String: "1".equals(position) finds the first post, but sorting positions as text puts "10"
     * before "2", so parse them before comparing numerically.
     */
    private String position;
    private int islz;
    private int banana;
    /**
     * Reads 0 until set, so an absent value reads as not liked.
     */
    private int is_banana;
    /**
     * 1: the post quotes another one, described by the quote_ fields.
     */
    private int is_quote;
    private String quote_pid;
    /**
     * Also a String, with the same text-ordering caveat as position.
     */
    private String quote_position;
    private String quote_author;
    private String quote_message;
    /**
     * Attachment ids in display order; each is a key of attachments.
     */
    private List<String> imagelist;
    /**
     * Map.get returns null for an id in imagelist that has no entry here. Both collections are
     * null until set, so check each before use.
     */
    private Map<String, AttachmentBean> attachments;

    /**
     * Local only, filled while the list is built.
     */
    public PostSubBean warpType = new PostSubBean();
    /**
     * Null until set by list code. These are plain public fields, so nothing guards against
     * reading them before that.
     */
    public String warpQuoteText;
    public List<String> warpQuoteImages;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public int getIslz() {
        return islz;
    }

    public void setIslz(int islz) {
        this.islz = islz;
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

    public int getIs_quote() {
        return is_quote;
    }

    public void setIs_quote(int is_quote) {
        this.is_quote = is_quote;
    }

    public String getQuote_pid() {
        return quote_pid;
    }

    public void setQuote_pid(String quote_pid) {
        this.quote_pid = quote_pid;
    }

    public String getQuote_position() {
        return quote_position;
    }

    public void setQuote_position(String quote_position) {
        this.quote_position = quote_position;
    }

    public String getQuote_author() {
        return quote_author;
    }

    public void setQuote_author(String quote_author) {
        this.quote_author = quote_author;
    }

    public String getQuote_message() {
        return quote_message;
    }

    public void setQuote_message(String quote_message) {
        this.quote_message = quote_message;
    }

    public List<String> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<String> imagelist) {
        this.imagelist = imagelist;
    }

    public Map<String, AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(Map<String, AttachmentBean> attachments) {
        this.attachments = attachments;
    }
}
