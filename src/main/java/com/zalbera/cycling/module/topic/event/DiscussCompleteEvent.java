/*
 * Event object carrying a discussion plid and an isReply flag, as public fields set in the
 * constructor.
 */
package com.zalbera.cycling.module.topic.event;

public class DiscussCompleteEvent {
    public String plid;
    public boolean isReply;

    public DiscussCompleteEvent(String plid, boolean isReply) {
        this.plid = plid;
        this.isReply = isReply;
    }
}
