/*
 * Plain holder for share content: a title, a subtitle, an image URL and a target URL.
 */
package com.zalbera.cycling.module.common.bean;

public class ShareBean {
    /**
     * All four fields start null and have no validation, so callers must handle a missing title or
     * URL themselves.
     */
    private String zalbera_title;
    private String zalbera_subtitle;
    private String zalbera_imageurl;
    private String zalbera_url;

    public String getZalbera_title() {
        return zalbera_title;
    }

    public void setZalbera_title(String zalbera_title) {
        this.zalbera_title = zalbera_title;
    }

    public String getZalbera_subtitle() {
        return zalbera_subtitle;
    }

    public void setZalbera_subtitle(String zalbera_subtitle) {
        this.zalbera_subtitle = zalbera_subtitle;
    }

    public String getZalbera_imageurl() {
        return zalbera_imageurl;
    }

    public void setZalbera_imageurl(String zalbera_imageurl) {
        this.zalbera_imageurl = zalbera_imageurl;
    }

    public String getZalbera_url() {
        return zalbera_url;
    }

    public void setZalbera_url(String zalbera_url) {
        this.zalbera_url = zalbera_url;
    }
}
