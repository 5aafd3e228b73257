package com.zalbera.cycling.module.live.bean;

/**
 * A picture uploaded for a live entry: picid is sent with the entry.
 */
public class LivePhotoBean {
    private String picid;

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }
}
