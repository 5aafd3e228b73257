package com.zalbera.cycling.module.product.bean;

import com.zalbera.cycling.module.bikestore.bean.StoreListItem;

import java.util.List;

/**
 * One page of the local dealers of a brand. index is the server's cursor for the next page, and
 * is_finish tells that no page follows (the server sends 1 or 0).
 */
public class LocalStoreData {
    private List<StoreListItem> data;
    private int index;
    private boolean is_finish;

    public List<StoreListItem> getData() {
        return data;
    }

    public void setData(List<StoreListItem> data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean is_finish() {
        return is_finish;
    }

    public void setIs_finish(boolean is_finish) {
        this.is_finish = is_finish;
    }
}
