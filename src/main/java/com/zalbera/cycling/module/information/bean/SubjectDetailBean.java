package com.zalbera.cycling.module.information.bean;

import java.util.List;

/**
 * A special topic (detail) with its articles, or the articles of a tag; a tag answer has no
 * detail.
 */
public class SubjectDetailBean {
    private SubjectBean detail;
    private List<InformationItemBean> list;
    private String share_url;

    public SubjectBean getDetail() {
        return detail;
    }

    public void setDetail(SubjectBean detail) {
        this.detail = detail;
    }

    public List<InformationItemBean> getList() {
        return list;
    }

    public void setList(List<InformationItemBean> list) {
        this.list = list;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
