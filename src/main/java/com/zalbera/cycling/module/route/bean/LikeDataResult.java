/*
 * Holds the reply to a collect toggle: the operation type, which RouteAdapter compares with
 * "collect", and the operated count, which the adapter shows as the route's new collect total.
 */
package com.zalbera.cycling.module.route.bean;

public class LikeDataResult {
    public static final String COLLECT = "collect";
    public static final String CANCEL = "cancel";//取消

    private String type;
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
