/*
 * Holds one lease order with its ids, status, amount, time span, station, keeper phone, rating
 * flag and its bike lines as nested OrderDetailEntity items. It has only plain getters and
 * setters; nothing is parsed, derived or checked here, so every value reaches its reader exactly
 * as it was set.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

/**
 * One order of the order list. status indexes Constant.LEASE_ORDER_STATUS.
 */
public class OrderBean {

    private String order_id; // 订单Id
    private String order_sn; // 订单编号
    /**
     * Kept as the raw int; this class does no bounds check before the value is used as an index
     * elsewhere.
     */
    private int status; // 订单状态
    /**
     * The amount is text, not a number, so any formatting or arithmetic is left to whoever reads
     * the bean.
     */
    private String amount; // 订单金额
    /**
     * start_at and end_at are stored as text and are not parsed or compared here.
     */
    private String start_at;
    private String end_at;
    private String station_id;
    private String station_name; // 站点名称
    private String city;
    private String keeper_mobile; // 店长电话
    /**
     * An int flag rather than a boolean; this class gives its values no meaning beyond storing
     * them.
     */
    private int is_rating; // 是否已评论
    private List<OrderDetailEntity> order_detail; // 骑行订单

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKeeper_mobile() {
        return keeper_mobile;
    }

    public void setKeeper_mobile(String keeper_mobile) {
        this.keeper_mobile = keeper_mobile;
    }

    public int getIs_rating() {
        return is_rating;
    }

    public void setIs_rating(int is_rating) {
        this.is_rating = is_rating;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * order; it is null until setOrder_detail is called.
     */
    public List<OrderDetailEntity> getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(List<OrderDetailEntity> order_detail) {
        this.order_detail = order_detail;
    }

    /**
     * One line of the order: bike name, photo and count.
     */
    public static class OrderDetailEntity {

        private String name;
        private String photo;
        /**
         * The count is text, so it must be parsed before any arithmetic.
         */
        private String quantity;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
