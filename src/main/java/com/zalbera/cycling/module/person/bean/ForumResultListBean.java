package com.zalbera.cycling.module.person.bean;

import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.overall.BtApplication;

import java.util.List;

/**
 * The forum's Variables object shared by list answers and action answers. Each answer fills
 * only what it carries: list (a page of T), notice (unread counts), pmid (the conversation of a
 * message list), or pid and coin after a post or reply. Subclasses add page specific lists.
 * formhash, like ForumVariables' setter, is copied into the app-wide user info.
 */
public class ForumResultListBean<T> {
    private List<T> list;
    private Notice notice;
    private String pmid;
    private String pid;
    private CoinBean coin;
    private String formhash;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public CoinBean getCoin() {
        return coin;
    }

    public void setCoin(CoinBean coin) {
        this.coin = coin;
    }

    public String getFormhash() {
        return formhash;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
        BtApplication.getInstance().getUserInfo().setFormhash(formhash);
    }
}
