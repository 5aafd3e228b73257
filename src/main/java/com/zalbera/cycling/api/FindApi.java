/*
 * Builds requests for the discovery page: the card list for a location, advertisements, the
 * start-page picture, ad-click counting and the welfare check. Each method assembles its own
 * parameters and passes them to HttpClient.get, so no state is shared between calls.
 */
package com.zalbera.cycling.api;

import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class FindApi {
	/**
	 * 发现页面卡片列表加载
	 * @param lon   经度
	 * @param lat   纬度
	 * @param callback handler
	 */
	public static void getFindCardList(double lon,double lat,BtHttpCallBack callback) {
		// lon and lat are sent as doubles, so the card list depends only on the caller's current
		// location.
		RequestParams params = new RequestParams();
		params.put("lon", lon);
		params.put("lat", lat);
		HttpClient.get("http://c.cycling.example/api/discovery",params,callback); 
	}
	/**
	 * 发现页面广告显示
	 */
	public static void getFindAdvetisement(String city,int width,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("position","discover");  //发现页
		params.put("city", city);
		params.put("version", 1);
		params.put("platform", 2);    //当前平台安卓
		HttpClient.get("http://c.cycling.example/api/ad/index",params,callback); 
	}
	
	//启动页显示图片
	public static void getStartPic(int width,TextHttpResponseHandler callback) {
		// Uses the same ad endpoint as getFindAdvetisement, but passes a numeric position and no
		// city, so the server returns the start-page slot rather than the discover slot.
		RequestParams params = new RequestParams();
		params.put("position", 1);
		params.put("version", 1);
		params.put("platform", 2); 
		HttpClient.get("http://c.cycling.example/api/ad/index",params,callback);
	}
	
	/**
	 * 广告点击计数
	 * @param adid
	 */
	public static void recordAdvetisementClick(String adid) {
		RequestParams params = new RequestParams();
		params.put("adid", adid);
		// An empty anonymous BtHttpCallBack is passed because only the click count matters; the
		// response is never read.
		HttpClient.get("http://c.cycling.example/api/ad/onclick",params,new BtHttpCallBack() {
		});
	}
	/**
	 * 发现是否有福利
	 * @param callback
	 */
	public static void getFindHaveFuli(String channel,BtHttpCallBack callback) {
		// No RequestParams are built, so channel is appended directly to the URL as the sign
		// value.
		HttpClient.get("http://www.cycling.example/app.php?m=welfare&a=open_sign"+"&sign="+channel,null,callback);
	}
	
}
