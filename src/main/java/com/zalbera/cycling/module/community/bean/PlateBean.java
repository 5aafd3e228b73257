package com.zalbera.cycling.module.community.bean;

import java.io.Serializable;

/**
 * A plate (board). Serializable because it is stored inside the publish draft.
 */
public class PlateBean implements Serializable {
    private String fid;
    private String name;
    private String icon;
    private String picurl;
    /**
     * 1: a club group that opens its sub plates instead of a thread list.
     */
    private int isclub;
    /**
     * 1: the plate has thread types, and a post must choose one.
     */
    private int istypes;
    /**
     * 1: posts here carry no title of their own.
     */
    private int notitle;
    /**
     * Recommended entry on the community home: 1 plate, 2 read list, 3 plate list, 4 market.
     */
    private int type;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getIsclub() {
        return isclub;
    }

    public void setIsclub(int isclub) {
        this.isclub = isclub;
    }

    public int getIstypes() {
        return istypes;
    }

    public void setIstypes(int istypes) {
        this.istypes = istypes;
    }

    public int getNotitle() {
        return notitle;
    }

    public void setNotitle(int notitle) {
        this.notitle = notitle;
    }

    public boolean isNoTitle() {
        return notitle == 1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
