package com.zalbera.cycling.module.information.bean;

import java.util.List;

/**
 * An author's page: the author, other authors to browse (authorList) and the first page of the
 * author's articles (articleList).
 */
public class AuthorInfoBean extends AuthorBean {
    private String description;
    private List<AuthorBean> authorList;
    private List<InformationItemBean> articleList;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AuthorBean> getAuthorList() {
        return authorList;
    }

    public void setAuthorList(List<AuthorBean> authorList) {
        this.authorList = authorList;
    }

    public List<InformationItemBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<InformationItemBean> articleList) {
        this.articleList = articleList;
    }
}
