package com.zalbera.cycling.module.community.bean;

/**
 * The plate shown at the top of a plate page. ispostnew 1 means the user may post there.
 */
public class ForumInfoBean {
    private String fid;
    private String name;
    private String icon;
    private int ispostnew;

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

    public int getIspostnew() {
        return ispostnew;
    }

    public void setIspostnew(int ispostnew) {
        this.ispostnew = ispostnew;
    }
}
