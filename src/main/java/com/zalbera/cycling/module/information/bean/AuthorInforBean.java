package com.zalbera.cycling.module.information.bean;

import java.util.List;

/**
 * Old author-column answer: authorList holds the author (first entry), list the author's
 * articles.
 */
public class AuthorInforBean {
    private List<AuthorBean> authorList;
    private List<InformationItemBean> list;

    public List<AuthorBean> getAuthorList() {
        return authorList;
    }

    public void setAuthorList(List<AuthorBean> authorList) {
        this.authorList = authorList;
    }

    public List<InformationItemBean> getList() {
        return list;
    }

    public void setList(List<InformationItemBean> list) {
        this.list = list;
    }
}
