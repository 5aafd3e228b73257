/*
 * Event object that carries a QikeSubmitArticle in a public field; the no-argument constructor
 * leaves article null.
 */
package com.zalbera.cycling.module.editor.event;

import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;

public class ArticleChangeEvent {
    public QikeSubmitArticle article;

    public ArticleChangeEvent(QikeSubmitArticle article) {
        this.article = article;
    }

    public ArticleChangeEvent() {
    }
}
