/*
 * Holds a boolean status and a nested set of unread counters. The model only stores values and
 * does no summing, so total is whatever was set, not computed from the other counts.
 */
package com.zalbera.cycling.module.information.bean;

/**
 * 消息数量
 */

public class InfoMessageModel {

    private boolean status;
    /**
     * Null until set, so callers must check it before reading any counter.
     */
    private UnreadEntity unread;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUnread(UnreadEntity unread) {
        this.unread = unread;
    }

    public boolean isStatus() {
        return status;
    }

    public UnreadEntity getUnread() {
        return unread;
    }

    /**
     * Five int counters, each 0 when never set because they are primitives.
     */
    public static class UnreadEntity {

        private int total;
        private int comment;
        private int favaComment;
        private int live;
        private int system;

        public int getSystem() {
            return system;
        }

        public void setSystem(int system) {
            this.system = system;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setFavaComment(int favaComment) {
            this.favaComment = favaComment;
        }

        public int getTotal() {
            return total;
        }

        public int getComment() {
            return comment;
        }

        public int getFavaComment() {
            return favaComment;
        }

        public int getLive() {
            return live;
        }

        public void setLive(int live) {
            this.live = live;
        }
    }
}
