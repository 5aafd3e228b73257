package com.zalbera.cycling.module.bikestore.bean;

import java.util.List;

/**
 * One page of comments. index is the server's cursor for the next page, count the total number of
 * comments, and is_finish tells that no page follows (the server sends 1 or 0).
 */
public class CommentList {
    private List<StoreComment> data;
    private int index;
    private int count;
    private boolean is_finish;

    public List<StoreComment> getData() {
        return data;
    }

    public void setData(List<StoreComment> data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean is_finish() {
        return is_finish;
    }

    public void setIs_finish(boolean is_finish) {
        this.is_finish = is_finish;
    }
}
