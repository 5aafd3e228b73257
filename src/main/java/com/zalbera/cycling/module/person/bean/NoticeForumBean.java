/*
 * Holds one reply notice from the forum: the thread and post it belongs to (tid, pid), the user
 * who acted (actoruid, actorusername, avatar), the thread subject and the reply message, its read
 * flag, and its time both as display text and as a number.
 */
package com.zalbera.cycling.module.person.bean;

/**
 * A forum reply notice. isnew "0" means read; thread_type "2" is a thread without a title;
 * timestamp is in seconds.
 */
public class NoticeForumBean {
    private String tid;
    private String pid;
    private String actoruid;
    private String actorusername;
    private String avatar;
    private String subject;
    private String message;
    /**
     * String code; compare with equals, for example "2".equals(thread_type).
     */
    private String thread_type;
    /**
     * A String, not a number or boolean; test it with "0".equals(isnew) so that a null value
     * counts as unread instead of throwing.
     */
    private String isnew;
    private String datetime;
    /**
     * Numeric time in seconds beside the display string datetime; a value never set stays 0.
     */
    private long timestamp;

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

    public String getActoruid() {
        return actoruid;
    }

    public void setActoruid(String actoruid) {
        this.actoruid = actoruid;
    }

    public String getActorusername() {
        return actorusername;
    }

    public void setActorusername(String actorusername) {
        this.actorusername = actorusername;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThread_type() {
        return thread_type;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
