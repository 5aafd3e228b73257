package com.zalbera.cycling.module.community.bean;

/**
 * Community home slide. type 1 opens the thread tid, type 2 opens url in a web page.
 */
public class BannerBean {
    private int type;
    private String tid;
    private String url;
    private String picurl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
