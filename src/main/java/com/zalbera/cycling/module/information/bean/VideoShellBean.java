/*
 * Wraps a video's detail bean together with a related-article string, using plain getters and
 * setters and no parceling.
 */
package com.zalbera.cycling.module.information.bean;

public class VideoShellBean {

    private VideoDetailBean details;
    private String relateArticle;

    public VideoDetailBean getDetails() {
        return details;
    }

    public void setDetails(VideoDetailBean details) {
        this.details = details;
    }

    public String getRelateArticle() {
        return relateArticle;
    }

    public void setRelateArticle(String relateArticle) {
        this.relateArticle = relateArticle;
    }

}
