package com.zalbera.cycling.module.person.bean;

/**
 * One conversation in the older message list: the other user (touid/tousername/avatar), the latest
 * message with its display time, and isnew 1 while it has unread messages.
 */
public class MessageListItem {
    private String touid;
    private String tousername;
    private String avatar;
    private String message;
    private String vdateline;
    private int isnew;

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVdateline() {
        return vdateline;
    }

    public void setVdateline(String vdateline) {
        this.vdateline = vdateline;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }
}
