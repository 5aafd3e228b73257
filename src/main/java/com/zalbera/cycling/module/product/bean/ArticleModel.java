package com.zalbera.cycling.module.product.bean;

/**
 * The review article linked from a product. An empty or "0" link_article_id means there is no
 * in-app article and more_link is opened as a web page instead.
 */
public class ArticleModel {
    private String title;
    private String description;
    private String link_article_id;
    private String more_link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink_article_id() {
        return link_article_id;
    }

    public void setLink_article_id(String link_article_id) {
        this.link_article_id = link_article_id;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }
}
