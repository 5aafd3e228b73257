/*
 * Holds three lists: my_follow_data and list hold articles, and recommend holds authors. The
 * accessors store and return the lists as given, so a null list means none was set.
 * QikeCombineBean.addTo can turn either article list into rows.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

/**
 *  圈客列表实体类
 */
public class QikeListBean {
    private List<QikeArticle> my_follow_data;
    private List<QikeAuthor> recommend;
    private List<QikeArticle> list;

    public List<QikeArticle> getMy_follow_data() {
        return my_follow_data;
    }

    public List<QikeAuthor> getRecommend() {
        return recommend;
    }

    public List<QikeArticle> getList() {
        return list;
    }

    public void setMy_follow_data(List<QikeArticle> my_follow_data) {
        this.my_follow_data = my_follow_data;
    }

    public void setRecommend(List<QikeAuthor> recommend) {
        this.recommend = recommend;
    }

    public void setList(List<QikeArticle> list) {
        this.list = list;
    }
}
