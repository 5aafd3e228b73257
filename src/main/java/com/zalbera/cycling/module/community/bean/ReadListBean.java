/*
 * Wraps a reading list response. special_data holds the ReadBean entries, and the
 * ForumResultListBean base is used unparameterized.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.person.bean.ForumResultListBean;

import java.util.List;

public class ReadListBean extends ForumResultListBean {

    private List<ReadBean> special_data;

    public List<ReadBean> getSpecial_data() {
        return special_data;
    }

    public void setSpecial_data(List<ReadBean> special_data) {
        this.special_data = special_data;
    }
}
