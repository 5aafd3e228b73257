/*
 * Holds one advertisement or content entry as private fields with getters and setters and no other
 * logic. It is Serializable, and Discovery depends on that because it keeps ADBean instances in
 * its own serializable fields. A non-serializable field added here would make serializing either
 * class throw NotSerializableException.
 */
package com.zalbera.cycling.module.find.bean;

import java.io.Serializable;

public class ADBean implements Serializable{
    public static final int POSITIONID_BIG = 12;
    public static final int POSITIONID_SMALL = 4;
    public static final int STATE_SHOW=1;
    /**
     * Every field except endtime, anStatus and positionid is a String and starts as null, so any
     * of those getters may return null until a setter or deserializer fills it.
     */
    private String adid;
    private String picurl;
    private String text;
    private String description;
    private String style;
    private String url;
    /**
     * Width and height are stored as text, so callers must parse them before doing arithmetic;
     * Integer.parseInt on null or non-numeric text throws.
     */
    private String pic_width;
    private String pic_height;

    private String classid;
    private String id;
    private String t;
    private String type;
    private String time;
    private String zt_type;

    private String desc;
    /**
     * Kept as long, unlike the String time field, so it can hold values beyond the int range.
     */
    private long endtime;
    /**
     * Primitive ints default to 0 when never set, so an unset value cannot be told apart from a
     * real 0.
     */
    private int anStatus;
    private int positionid;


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

    public String getZt_type() {
        return zt_type;
    }

    public void setZt_type(String zt_type) {
        this.zt_type = zt_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAnStatus() {
        return anStatus;
    }

    public void setAnStatus(int anStatus) {
        this.anStatus = anStatus;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getPositionid() {
        return positionid;
    }

    public void setPositionid(int positionid) {
        this.positionid = positionid;
    }
}
