package com.zalbera.cycling.module.person.bean;

import java.io.Serializable;

/**
 * One private message (older chat screen). type 1 received, 0 sent by the user; states is the
 * local send state (0 sent, 1 sending, 2 failed). Serializable because the newest one is returned
 * in an Intent.
 */
public class Message implements Serializable {
    private String avatar;
    private String message;
    private String vdateline;
    private int type;
    private int states;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }
}
