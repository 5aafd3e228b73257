/*
 * Holds one page of a station list: total count, page index, a finish flag and the page's
 * StationBean entries. It has the same shape as SearchBean but keeps count and is_finish as ints.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

public class StationListResultData {
    private int count;
    private int index;
    /**
     * An int flag that this class stores without interpreting; callers decide which values mean
     * the list is complete.
     */
    private int is_finish;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<StationBean> list;

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public void setList(List<StationBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public List<StationBean> getList() {
        return list;
    }
}
