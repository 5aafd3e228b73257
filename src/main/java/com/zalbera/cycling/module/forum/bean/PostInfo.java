package com.zalbera.cycling.module.forum.bean;

/**
 * A post loaded for editing: its subject and its raw message (may start with a [quote] block).
 */
public class PostInfo {
    private String subject;
    private String message;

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
}
