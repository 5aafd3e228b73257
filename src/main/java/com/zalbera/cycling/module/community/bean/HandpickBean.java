/*
 * Holds a picture URL and a title, with plain getters and setters and no other logic.
 */
package com.zalbera.cycling.module.community.bean;

/**
 * 每周精选条目：图片与标题
 */
public class HandpickBean {
    private String picurl;
    private String title;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
