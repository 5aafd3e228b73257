/*
 * Builds request parameters and issues GET requests through HttpClient for the route service: the
 * city list, a paged route list, collecting a route and one route's detail. Each method returns as
 * soon as the request is handed off, and the result arrives later through the supplied callback or
 * response handler.
 */
package com.zalbera.cycling.api;

import android.text.TextUtils;

import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * api 路线
 */
public class RouteApi {

	public static void getCityList(BtHttpCallBack callBack) {
		HttpClient.get("http://lx.routes.example/api/app/cities", null, callBack);
	}

	/**
	 * Sends category_id, start and num on every call. The city goes out only for category 2, so
	 * getRouteList(1, "10", 0, 20, cb) sends no city_id at all.
	 */
	public static void getRouteList(int category_id, String city_id, int start, int num, BtHttpCallBack callBack) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("category_id", category_id);
		// 只有分类 2 需要按城市筛选
		if (category_id == 2) {
			requestParams.put("city_id", city_id);
		}
		requestParams.put("start", start);
		requestParams.put("num", num);
		// The token comes from the global user info rather than a parameter. TextUtils.isEmpty
		// treats null as empty, so a missing token just leaves access_token out and the request
		// goes without it.
		String token = BtApplication.getInstance().getUserInfo().getAccess_token();
		if (!TextUtils.isEmpty(token)) {
			requestParams.put("access_token", token);
		}
		HttpClient.get("https://lx.routes.example/api/app/list", requestParams, callBack);
	}

	/**
	 * 收藏路线
	 * 
	 * @param line_id
	 * @param access_token
	 * @param callBack
	 */
	public static void collectRoute(String line_id, String access_token, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("line_id", line_id);
		params.put("access_token", access_token);
		HttpClient.get("https://lx.routes.example/api/app/collect", params, callBack);
	}

	/**
	 * 获取路线详情
	 * 
	 * @param rid
	 * @param token
	 * @param textHttpResponseHandler
	 */
	public static void getRouteDetail(String rid, String token, TextHttpResponseHandler textHttpResponseHandler) {
		// Unlike the other calls, this one reports through a TextHttpResponseHandler, so the
		// caller gets the raw response text. rid is sent under the line_id key, and os is always
		// "Android".
		RequestParams params = new RequestParams();
		params.put("line_id", rid);
		params.put("os", "Android");
		if (!TextUtils.isEmpty(token)) {
			params.put("access_token", token);
		}
		HttpClient.get("https://lx.routes.example//api/app/line", params, textHttpResponseHandler);
	}
}
