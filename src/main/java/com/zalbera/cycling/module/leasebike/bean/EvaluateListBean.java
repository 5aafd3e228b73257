/*
 * Holds one page of EvaluateBean entries with its start index, an is_finish flag as text such as
 * "N", and a count.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

public class EvaluateListBean {

    /**
     * index : 0
     * count : 83
     * is_finish : N
     */


    private int index;
    private String is_finish;
    /**
     * Null until setData is called.
     */
    private List<EvaluateBean> data;
    /**
     * Count is a String while index is an int, so using them together in arithmetic needs a parse
     * first.
     */
    private String count;//数量

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public void setData(List<EvaluateBean> data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public List<EvaluateBean> getData() {
        return data;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
