/*
 * Holds the fields of one advert as plain strings, filled through setters and read back through
 * getters with no checking or conversion. InformationItem carries one in its ad_data field, and
 * its equals matches adverts through getAdid alone.
 */
package com.zalbera.cycling.module.information.bean;

/**
 * Not Parcelable, so it does not travel with an InformationItem when that item is written to a
 * Parcel.
 */
public class ADModel {
    private String adid;
    private String picurl;
    private String text;
    private String description;
    private String style;
    private String url;
    /**
     * Picture width and height are stored as strings like every other field; nothing here parses
     * them, so any text is kept exactly as given.
     */
    private String pic_width;
    private String pic_height;
    private String classid;
    private String id;
    private String t;
    private String type;
    private String time;

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPic_width(String pic_width) {
        this.pic_width = pic_width;
    }

    public void setPic_height(String pic_height) {
        this.pic_height = pic_height;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * InformationItem.equals compares this value with equalsIgnoreCase, so two adverts whose ids
     * differ only in letter case count as the same entry.
     */
    public String getAdid() {

        return adid;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public String getPic_width() {
        return pic_width;
    }

    public String getPic_height() {
        return pic_height;
    }

    public String getClassid() {
        return classid;
    }

    public String getId() {
        return id;
    }

    public String getT() {
        return t;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
