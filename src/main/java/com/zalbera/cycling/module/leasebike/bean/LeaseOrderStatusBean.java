/*
 * Describes one order status: a code, a display name, and six flags telling which actions a list
 * row offers. OrderAdapter picks an entry by the order's status and copies the flags onto its
 * buttons.
 */
package com.zalbera.cycling.module.leasebike.bean;

public class LeaseOrderStatusBean {
    public int code;
    public String name;
    /**
     * 是否可以删除
     */
    public boolean delete;
    /**
     * 是否可以投诉
     */
    public boolean complain;
    /**
     * 是否可以续费保险
     */
    public boolean insurance;
    /**
     * 是否取消
     */
    public boolean cancel;
    /**
     * 是否评论
     */
    public boolean comment;
    /**
     * 是否支付
     */
    public boolean pay;

    /**
     * All six flags start false, so chain the setters to turn on only the actions a status allows,
     * for example new LeaseOrderStatusBean(c, n).setDelete(true).setComment(true).
     */
    public LeaseOrderStatusBean(int code, String name) {
        this.name = name;
        this.code = code;
    }

    /**
     * Each setter returns this, so a whole table entry can be built in one expression.
     */
    public LeaseOrderStatusBean setDelete(boolean delete) {
        this.delete = delete;
        return this;
    }

    public LeaseOrderStatusBean setComplain(boolean complain) {
        this.complain = complain;
        return this;
    }

    public LeaseOrderStatusBean setInsurance(boolean insurance) {
        this.insurance = insurance;
        return this;
    }

    public LeaseOrderStatusBean setCancel(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    public LeaseOrderStatusBean setComment(boolean comment) {
        this.comment = comment;
        return this;
    }

    public LeaseOrderStatusBean setPay(boolean pay) {
        this.pay = pay;
        return this;
    }
}
