package com.zalbera.cycling.api;

import android.text.TextUtils;

import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class LeaseApi {

	/**
	 * 搜索车站列表
	 * 
	 * @param city_id
	 * @param lat
	 * @param lon
	 * @param key
	 * @param index
	 * @param handler
	 */
	public static void postSearchList(String city_id, String lat, String lon, String key, int index,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("city_id", city_id);
		params.put("search", key);
		params.put("start", index);
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
			params.put("lat", lat);
			params.put("lon", lon);
		}
		HttpClient.post("http://rent.zalbera.com/api/app/searchList", params, handler);
	}

	/**
	 * 获取车站评论
	 * 
	 * @param access_token
	 * @param station_id
	 * @param index
	 * @param handler
	 */
	public static void postRatingList(String access_token, String station_id, int index, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("station_id", station_id);
		params.put("start", index);
		params.put("num", 8);
		HttpClient.post("http://rent.zalbera.com/api/app/ratingList?access_token=" + access_token, params, handler);
	}

	/**
	 * 车站详情
	 * 
	 * @param access_token
	 * @param station_id
	 * @param handler
	 */
	public static void postStation(String access_token, String station_id, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("station_id", station_id);
		HttpClient.post("http://rent.zalbera.com/api/app/station?access_token=" + access_token, params, handler);
	}

	/**
	 * 收藏车站
	 * 
	 * @param access_token
	 * @param station_id
	 * @param handler
	 */
	public static void postCollect(String access_token, String station_id, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("station_id", station_id);
		HttpClient.post("http://rent.zalbera.com/api/app/collect?access_token=" + access_token, params, handler);
	}

	/**
	 * 计费
	 * 
	 * @param access_token
	 * @param station_id
	 * @param start_time
	 * @param end_time
	 * @param model_id
	 * @param quantity
	 * @param handler
	 */
	public static void postCalMoney(String access_token, String station_id, long start_time, long end_time,
			String model_id, int quantity, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("station_id", station_id);
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		params.put("model_id", model_id);
		params.put("quantity", quantity);
		HttpClient.post("http://rent.zalbera.com/api/order/calmoney?access_token=" + access_token, params, handler);
	}

	/**
	 * 创建订单
	 * 
	 * @param access_token
	 * @param station_id
	 * @param start_time
	 * @param end_time
	 * @param model_id
	 * @param quantity
	 * @param money
	 * @param deposit
	 * @param mobile
	 * @param handler
	 */
	public static void postCreateOrder(String access_token, String station_id, long start_time, long end_time,
			String model_id, int quantity, double money, double deposit, String mobile, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("station_id", station_id);
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		params.put("model_id", model_id);
		params.put("quantity", quantity);
		params.put("money", money);
		params.put("deposit", deposit);
		params.put("mobile", mobile);
		HttpClient.post("http://rent.zalbera.com/api/order/create?access_token=" + access_token, params, handler);
	}

	/**
	 * 微信支付
	 * 
	 * @param access_token
	 * @param order_sn
	 * @param handler
	 */
	public static void postWeixinPay(String access_token, String order_sn, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("order_sn", order_sn);
		HttpClient.post("http://rent.zalbera.com/api/wxpay/pay?access_token=" + access_token, params, handler);
	}

}
