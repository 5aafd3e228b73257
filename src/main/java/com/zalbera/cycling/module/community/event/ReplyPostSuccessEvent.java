/*
 * Event object carrying the pid given at construction in a public field.
 */
package com.zalbera.cycling.module.community.event;

public class ReplyPostSuccessEvent {

    public String pid;

    public ReplyPostSuccessEvent(String pid) {
        this.pid = pid;
    }
}
