package com.zalbera.cycling.module.person.bean;

/**
 * A private message. In the conversation list actoruid/actorusername name the other user and isnew
 * counts unread ones. In a chat, type 1 is received and 0 sent by the user; status is the local
 * send state (0 sent, 1 sending, 2 failed).
 */
public class MessageBean {
    private String actoruid;
    private String actorusername;
    private String avatar;
    private String message;
    private String datetime;
    private int isnew;
    private int type;
    private int status;

    public String getActoruid() {
        return actoruid;
    }

    public void setActoruid(String actoruid) {
        this.actoruid = actoruid;
    }

    public String getActorusername() {
        return actorusername;
    }

    public void setActorusername(String actorusername) {
        this.actorusername = actorusername;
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

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
