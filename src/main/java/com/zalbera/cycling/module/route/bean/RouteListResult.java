/*
 * Holds one page of the route list: the items in data plus the count, index and is_finish values
 * as received, with no interpretation here. count is kept as a String, while index and is_finish
 * are ints.
 */
package com.zalbera.cycling.module.route.bean;

import java.util.List;

public class RouteListResult {

    private String count;
    private int index;
    private int is_finish;
    private List<RouteListItem> data;

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public void setData(List<RouteListItem> data) {
        this.data = data;
    }

    public String getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public List<RouteListItem> getData() {
        return data;
    }
}
