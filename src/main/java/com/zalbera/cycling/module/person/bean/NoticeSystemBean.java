/*
 * Holds one system notice: its text and time as strings, a message_type number, and a target given
 * by the type string and the nested extras bean.
 */
package com.zalbera.cycling.module.person.bean;

/**
 * A system notice. message_type 2 notices open a target described by type and extras.
 */
public class NoticeSystemBean {
    private String type;
    /**
     * An int, so compare it with ==, unlike the String type above.
     */
    private int message_type;
    private String text;
    private String time;
    /**
     * Stays null until set, so check message_type or test for null before reading it.
     */
    private NoticeSystemExtrasBean extras;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public NoticeSystemExtrasBean getExtras() {
        return extras;
    }

    public void setExtras(NoticeSystemExtrasBean extras) {
        this.extras = extras;
    }
}
