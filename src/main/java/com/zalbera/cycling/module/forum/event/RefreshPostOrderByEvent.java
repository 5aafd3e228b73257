/*
 * Carries one public flag, isNewReply, used to refresh how posts are ordered.
 */
package com.zalbera.cycling.module.forum.event;

public class RefreshPostOrderByEvent {
    /**
     * 是否新回复
     */
    public boolean isNewReply;

    public RefreshPostOrderByEvent(boolean isNewReply) {
        this.isNewReply = isNewReply;
    }
}
