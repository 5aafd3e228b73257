/*
 * Pairs a Detail object with related-article content kept as a single String. Both are null until
 * set, and nothing here parses that String.
 */
package com.zalbera.cycling.module.information.bean;

public class InfoDetailBean {

    private Detail details;
    private String relateArticle;


    public Detail getDetails() {
        return details;
    }

    public void setDetails(Detail details) {
        this.details = details;
    }


    public void setRelateArticle(String relateArticle) {
        this.relateArticle = relateArticle;
    }

    public String getRelateArticle() {
        return relateArticle;
    }
}
