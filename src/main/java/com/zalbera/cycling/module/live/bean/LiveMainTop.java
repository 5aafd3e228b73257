/*
 * Header data for a topic: name, intro, banner image, the viewer's admin flag and a zt_type code.
 * All int fields read 0 until set.
 */
package com.zalbera.cycling.module.live.bean;

public class LiveMainTop {
    private String ztname;/*专题名称*/
    private String intro;/*专题简介*/
    private String ztimg;/*头部图片*/
    private int is_admin;/*是否是管理员*/
    /**
     * No values are defined for zt_type in this class. An unset header reports 0.
     */
    private int zt_type;


    public String getZtimg() {
        return ztimg;
    }

    public void setZtimg(String ztimg) {
        this.ztimg = ztimg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getZt_type() {
        return zt_type;
    }

    public void setZt_type(int zt_type) {
        this.zt_type = zt_type;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public String getZtname() {
        return ztname;
    }

    public void setZtname(String ztname) {
        this.ztname = ztname;
    }
}
