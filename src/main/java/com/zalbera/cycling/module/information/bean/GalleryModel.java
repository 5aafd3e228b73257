/*
 * Carries one gallery article: title, newstime and onclick as plain text, the HTML caption and the
 * picture list, all stored as set and returned unchecked. InformationPhotoActivity pages through
 * morepic and renders picsay.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.ArrayList;

/**
 * 图集文章：its pictures (morepic) and the text under them (picsay, HTML).
 */
public class GalleryModel {
    private String title;
    private String newstime;
    private String onclick;
    private String picsay;
    /**
     * May be null when the answer has no pictures; InformationPhotoActivity treats that as an
     * empty set.
     */
    private ArrayList<PhotoModel> morepic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getPicsay() {
        return picsay;
    }

    public void setPicsay(String picsay) {
        this.picsay = picsay;
    }

    public ArrayList<PhotoModel> getMorepic() {
        return morepic;
    }

    public void setMorepic(ArrayList<PhotoModel> morepic) {
        this.morepic = morepic;
    }
}
