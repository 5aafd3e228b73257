package com.zalbera.cycling.module.leasebike.bean;

/**
 * Answer to creating a lease order: the new order to pay.
 */
public class OrderCreateBean {

    private String order_id; // 订单Id
    private String order_sn; // 订单编号

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
