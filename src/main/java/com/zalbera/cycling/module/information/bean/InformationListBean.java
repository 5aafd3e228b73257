/*
 * Holds one page of the information feed: total, current page, the item list, a list of ZTItemBean
 * entries, a list of PickTag entries and a single recommend ad. It has no logic; lists are stored
 * and returned as given, so null means absent.
 */
package com.zalbera.cycling.module.information.bean;

import com.zalbera.cycling.module.find.bean.ADBean;

import java.util.List;

public class InformationListBean {
    private int total;
    private int current_page;
    private ADBean recommend;
    private List<InformationItemBean> list;
    private List<ZTItemBean> ztlist;
    private List<PickTag> tags;

    public ADBean getRecommend() {
        return recommend;
    }

    public void setRecommend(ADBean recommend) {
        this.recommend = recommend;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<InformationItemBean> getList() {
        return list;
    }

    public void setList(List<InformationItemBean> list) {
        this.list = list;
    }

    public List<ZTItemBean> getZtlist() {
        return ztlist;
    }

    public void setZtlist(List<ZTItemBean> ztlist) {
        this.ztlist = ztlist;
    }

    public List<PickTag> getTags() {
        return tags;
    }

    public void setTags(List<PickTag> tags) {
        this.tags = tags;
    }

    /**
     * Prints only total, current_page and list. Each item prints through the inherited
     * Object.toString, which uses the overridden hashCode, so two items with the same id and title
     * share the same hex suffix. A null list prints as null.
     */
    @Override
    public String toString() {
        return "InformationListBean{" +
                "total=" + total +
                ", current_page=" + current_page +
                ", list=" + list +
                '}';
    }
}
