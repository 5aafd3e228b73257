/*
 * Carries reading-section data as two pairs, each a ReadBean header with its ForumBean thread
 * list: special_info with special_list, and week_info with week_list. It also holds week_history,
 * a list of ReadBean entries. The accessors only store and return the references.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.person.bean.ForumResultListBean;

import java.util.List;

public class ForumReadListBean extends ForumResultListBean<ForumBean> {

    private ReadBean special_info;
    private List<ForumBean> special_list;
    private ReadBean week_info;
    private List<ForumBean> week_list;
    /**
     * Unlike the two thread lists, week_history holds ReadBean items.
     */
    private List<ReadBean> week_history;

    public ReadBean getSpecial_info() {
        return special_info;
    }

    public void setSpecial_info(ReadBean special_info) {
        this.special_info = special_info;
    }

    public List<ForumBean> getSpecial_list() {
        return special_list;
    }

    public void setSpecial_list(List<ForumBean> special_list) {
        this.special_list = special_list;
    }

    public ReadBean getWeek_info() {
        return week_info;
    }

    public void setWeek_info(ReadBean week_info) {
        this.week_info = week_info;
    }

    public List<ForumBean> getWeek_list() {
        return week_list;
    }

    public void setWeek_list(List<ForumBean> week_list) {
        this.week_list = week_list;
    }

    public List<ReadBean> getWeek_history() {
        return week_history;
    }

    public void setWeek_history(List<ReadBean> week_history) {
        this.week_history = week_history;
    }
}
