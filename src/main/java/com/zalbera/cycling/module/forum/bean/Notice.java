package com.zalbera.cycling.module.forum.bean;

/**
 * Unread counts. The new* values come from the forum (its "notice" object); infoMsgNum (unread
 * comment replies on articles) and systemNum (unread system notices) are set from the app
 * server's unread counts. The getNum* methods add them up for the badges.
 */
public class Notice {
    private int newpush;
    private int newpm;
    private int newprompt;
    private int newmypost;
    private int newreply;
    private int newnotice;
    private int newfriend;

    private int infoMsgNum;
    private int systemNum;

    public int getNewpush() {
        return newpush;
    }

    public void setNewpush(int newpush) {
        this.newpush = newpush;
    }

    public int getNewpm() {
        return newpm;
    }

    public void setNewpm(int newpm) {
        this.newpm = newpm;
    }

    public int getNewprompt() {
        return newprompt;
    }

    public void setNewprompt(int newprompt) {
        this.newprompt = newprompt;
    }

    public int getNewmypost() {
        return newmypost;
    }

    public void setNewmypost(int newmypost) {
        this.newmypost = newmypost;
    }

    public int getNewreply() {
        return newreply;
    }

    public void setNewreply(int newreply) {
        this.newreply = newreply;
    }

    public int getNewnotice() {
        return newnotice;
    }

    public void setNewnotice(int newnotice) {
        this.newnotice = newnotice;
    }

    public int getNewfriend() {
        return newfriend;
    }

    public void setNewfriend(int newfriend) {
        this.newfriend = newfriend;
    }

    public void setInfoMsgNum(int infoMsgNum) {
        this.infoMsgNum = infoMsgNum;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }

    /**
     * 资讯评论回复未读数
     */
    public int getNumInfo() {
        return infoMsgNum;
    }

    /**
     * 系统通知未读数
     */
    public int getNumSystem() {
        return systemNum;
    }

    /**
     * 回复未读数：论坛回复加资讯回复，"一键已读" clears both.
     */
    public int getNumReplyAll() {
        return newreply + infoMsgNum;
    }

    /**
     * 通知页未读数：回复加系统通知
     */
    public int getNumNoticeAll() {
        return getNumReplyAll() + systemNum;
    }

    /**
     * 新的好友请求数
     */
    public int getNumNewFriend() {
        return newfriend;
    }

    /**
     * 论坛提醒加短消息未读数
     */
    public int getMessageNum() {
        return newprompt + newpm;
    }

    /**
     * 登录用户的角标总数：通知加好友请求
     */
    public int getNumLoginAll() {
        return getNumNoticeAll() + getNumNewFriend();
    }

    /**
     * Zeroes every count, e.g. after all notifications were marked read.
     */
    public void clear() {
        newpush = 0;
        newpm = 0;
        newprompt = 0;
        newmypost = 0;
        newreply = 0;
        newnotice = 0;
        newfriend = 0;
        infoMsgNum = 0;
        systemNum = 0;
    }
}
