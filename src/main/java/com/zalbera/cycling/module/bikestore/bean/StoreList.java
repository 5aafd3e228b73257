package com.zalbera.cycling.module.bikestore.bean;

import java.util.List;

/**
 * One page of stores. is_finish tells that no page follows (the server sends 1 or 0).
 */
public class StoreList {
    private List<StoreListItem> data;
    private boolean is_finish;

    public List<StoreListItem> getData() {
        return data;
    }

    public void setData(List<StoreListItem> data) {
        this.data = data;
    }

    public boolean is_finish() {
        return is_finish;
    }

    public void setIs_finish(boolean is_finish) {
        this.is_finish = is_finish;
    }
}
