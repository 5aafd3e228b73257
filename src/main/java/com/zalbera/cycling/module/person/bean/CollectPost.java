/*
 * Holds a collected thread's identifiers as Strings; CollectForumAdapter and CollectPostAdapter
 * show only the subject.
 */
package com.zalbera.cycling.module.person.bean;

/**
 * A collected forum thread: its tid and subject.
 */
public class CollectPost {
    private String tid;
    private String subject;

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
}
