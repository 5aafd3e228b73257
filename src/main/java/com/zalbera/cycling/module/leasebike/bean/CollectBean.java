/*
 * Result of a collect operation: a type code kept as a String and operated_num, the count of items
 * affected.
 */
package com.zalbera.cycling.module.leasebike.bean;

public class CollectBean {
    /**
     * 操作状态
     */
    private String type;
    /**
     * {"type":"1","operated_num":1}
     */
    private int operated_num;

    public void setType(String type) {
        this.type = type;
    }

    public void setOperated_num(int operated_num) {
        this.operated_num = operated_num;
    }

    public String getType() {
        return type;
    }

    public int getOperated_num() {
        return operated_num;
    }
}
