/*
 * Contract for creating a rental order and for computing its cost from the same station, time
 * window, discount and bike count.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.leasebike.bean.OrderCreateBean;

public interface IOrderCreateModel {
	void createOrder(String access_token, String params_charging_station_id, long params_rent_time, long params_return_time, String params_discount_id, int params_car_num, double params_start_lat, double params_start_lon, String params_remark, ModelCallback<OrderCreateBean> listener);

	/**
	 * Takes the first six parameters of createOrder, leaving out the start coordinates and the
	 * remark.
	 */
	void calmoney(String access_token, String params_charging_station_id, long params_rent_time, long params_return_time, String params_discount_id, int params_car_num, ModelCallback<CalcMoneyBean> listener);
}
