/*
 * Holds one page of point-history records; list carries only this page, so its length can be
 * smaller than total.
 */
package com.zalbera.cycling.module.integral.bean;

/**
 * description:积分明细分页，total 为记录总数
 */
public class BanananRecordList {
    private int total;
    private BanananRecord[] list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public BanananRecord[] getList() {
        return list;
    }

    public void setList(BanananRecord[] list) {
        this.list = list;
    }
}
