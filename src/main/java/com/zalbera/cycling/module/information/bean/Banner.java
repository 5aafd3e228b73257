package com.zalbera.cycling.module.information.bean;

import com.zalbera.cycling.module.find.bean.ADBean;

/**
 * 焦点图。type "2" is a forum thread (ids is the thread id, hb a path under the forum host), "6"
 * an ad carried in ad_data; any other type is an article (ids and classid). hb is the picture.
 */
public class Banner {
    private String type;
    private String ids;
    private String classid;
    private String title;
    private String hb;
    private ADBean ad_data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHb() {
        return hb;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    public ADBean getAd_data() {
        return ad_data;
    }

    public void setAd_data(ADBean ad_data) {
        this.ad_data = ad_data;
    }
}
