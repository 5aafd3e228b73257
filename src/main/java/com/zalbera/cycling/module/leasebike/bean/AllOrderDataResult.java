/*
 * Holds one page of the order list result: the page count, the total count as a String, and the
 * OrderBean entries.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

public class AllOrderDataResult {
    /**
     * 总页数
     */
    private int pages;

    /**
     * 总订单数
     */
    private String count;

    /**
     * Null until setList is called, so callers should check before iterating.
     */
    private List<OrderBean> list;

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public int getPages() {
        return pages;
    }

    public String getCount() {
        return count;
    }

    public List<OrderBean> getList() {
        return list;
    }
}
