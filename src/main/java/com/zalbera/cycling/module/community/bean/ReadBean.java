package com.zalbera.cycling.module.community.bean;

/**
 * A reading topic (special or weekly pick): id, title and cover picture.
 */
public class ReadBean {
    private String id;
    private String title;
    private String picurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
