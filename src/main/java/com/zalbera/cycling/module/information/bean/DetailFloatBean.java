package com.zalbera.cycling.module.information.bean;

/**
 * The floating picture on an article page; link opens in the in-app browser. An empty picurl
 * hides it.
 */
public class DetailFloatBean {
    private String picurl;
    private String link;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
