/*
 * Maps six user actions (login, article comment, posting, posting with an image, register and
 * avatar upload) to one CoinBean each, through plain getters and setters. RuleBean holds two
 * instances, one under integral and one under coin, so each action name appears once under each.
 * Any action that was never set reads null, so every getter's result must be checked before use.
 */
package com.zalbera.cycling.module.person.bean;

import com.zalbera.cycling.module.common.mvp.CoinBean;

public class RuleCoinBean {
    private CoinBean login;
    private CoinBean article_comment;
    private CoinBean posting;
    private CoinBean posting_img;
    private CoinBean register;
    private CoinBean upload_avatar;

    public CoinBean getLogin() {
        return login;
    }

    public void setLogin(CoinBean login) {
        this.login = login;
    }

    public CoinBean getArticle_comment() {
        return article_comment;
    }

    public void setArticle_comment(CoinBean article_comment) {
        this.article_comment = article_comment;
    }

    public CoinBean getPosting() {
        return posting;
    }

    public void setPosting(CoinBean posting) {
        this.posting = posting;
    }

    public CoinBean getPosting_img() {
        return posting_img;
    }

    public void setPosting_img(CoinBean posting_img) {
        this.posting_img = posting_img;
    }

    public CoinBean getRegister() {
        return register;
    }

    public void setRegister(CoinBean register) {
        this.register = register;
    }

    public CoinBean getUpload_avatar() {
        return upload_avatar;
    }

    public void setUpload_avatar(CoinBean upload_avatar) {
        this.upload_avatar = upload_avatar;
    }
}
