/*
 * Extends the author profile with a list of other authors, a list of articles, follower avatar
 * strings and a share URL. All inherited fields and constants apply unchanged. The setters store
 * the given lists by reference, and each may be null.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

public class QikeAuthorDetailBean extends QikeAuthor {
    /**
     * Holds plain QikeAuthor objects, not QikeAuthorDetailBean, so the nested entries carry none
     * of these extra lists.
     */
    private List<QikeAuthor> authorList;
    private List<QikeArticle> articleList;
    private List<String> follow_avatar;
    private String share_url;

    public List<QikeAuthor> getAuthorList() {
        return authorList;
    }

    public List<QikeArticle> getArticleList() {
        return articleList;
    }

    public void setAuthorList(List<QikeAuthor> authorList) {
        this.authorList = authorList;
    }

    public void setArticleList(List<QikeArticle> articleList) {
        this.articleList = articleList;
    }

    public List<String> getFollow_avatar() {
        return follow_avatar;
    }

    public void setFollow_avatar(List<String> follow_avatar) {
        this.follow_avatar = follow_avatar;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
