/*
 * Holds one page of station search results: a total count, the current page index, a flag for
 * whether all results are loaded, and the StationBean entries of that page. count and is_finish
 * are Strings here, whereas StationListResultData holds the same kind of values as ints.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

public class SearchBean {
    private String count; // 总量
    private int index; // 当前页码
    private String is_finish; // 是否已获取全部
    /**
     * Null until set, so a page with no list must be checked before iterating.
     */
    private List<StationBean> list;

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public void setList(List<StationBean> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public List<StationBean> getList() {
        return list;
    }

}
