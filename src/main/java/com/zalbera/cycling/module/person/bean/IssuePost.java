package com.zalbera.cycling.module.person.bean;

/**
 * A thread or reply of a user. first 1 is the thread itself, otherwise a reply to it; thread_type
 * "2" is a thread without a title; dateline is in seconds.
 */
public class IssuePost {
    private String tid;
    private String subject;
    private String message;
    private long dateline;
    private int first;
    private String thread_type;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public String getThread_type() {
        return thread_type;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }
}
