/*
 * Carries the extra fields of a system notice: several string ids, a URL and an int jump type, as
 * plain getters and setters with no checks. Every id here is a String, so numeric ids arrive and
 * are handed on as text, while zt_type reads 0 until set.
 */
package com.zalbera.cycling.module.person.bean;

public class NoticeSystemExtrasBean {
    private String aid;  //文章id
    private String url;//网址
    private int zt_type; //系统通知跳转类别
    private String classid;//文章栏目ID
    private String plid;
    private String tid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getZt_type() {
        return zt_type;
    }

    public void setZt_type(int zt_type) {
        this.zt_type = zt_type;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
