/*
 * Holds one page of StationBean entries with its start index, its size, and an is_finish flag.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

public class CollectListDataResult {
    /**
     * index : 0
     * count : 20
     * is_finish : Y
     */
    private int count;
    private int index;
    /**
     * Held as text, so any end-of-list test compares strings such as the sample "Y" rather than
     * reading a boolean.
     */
    private String is_finish;
    /**
     * Null until setData is called, so readers must check before iterating.
     */
    private List<StationBean> data;

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public void setData(List<StationBean> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public List<StationBean> getData() {
        return data;
    }
}
