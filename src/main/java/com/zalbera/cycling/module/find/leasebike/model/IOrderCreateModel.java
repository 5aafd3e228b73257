/*
 * Contract for pricing a lease and for creating the order. Both take a token, a station, long
 * start and end times, a bikes_id string and an int type. createOrder also takes two doubles and a
 * coupon id.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.find.leasebike.bean.OrderCreateBean;

public interface IOrderCreateModel {
    void calmoney(String access_token, String station_id, long start_time, long end_time, String bikes_id, int type, IBaseModelListener<CalcMoneyBean> listener);

    void createOrder(String access_token, String station_id, long start_time, long end_time, String bikes_id, int type, double snumberType, final double enumberType, String coupon_id, IBaseModelListener<OrderCreateBean> listener);
}
