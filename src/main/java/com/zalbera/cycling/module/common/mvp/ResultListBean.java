package com.zalbera.cycling.module.common.mvp;

import java.util.List;

/**
 * A page of a list inside ResultBean.data: {"index": next cursor, "data": [T, ...]}.
 *
 * @param <T> type of the items
 */
public class ResultListBean<T> {
    private int index;
    private List<T> data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
