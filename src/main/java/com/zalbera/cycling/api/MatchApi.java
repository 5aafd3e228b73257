/*
 * Builds query parameters for race lists, race history, sponsors and race detail, sent as GETs
 * through HttpClient, and posts a login request whose appKey is derived from a timestamp. Results
 * reach the caller only through the BtHttpCallBack.
 */
package com.zalbera.cycling.api;

import android.text.TextUtils;

import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.zalbera.cycling.lib.utils.DecryptUtils;
import com.loopj.android.http.RequestParams;

public class MatchApi {

	public static final String TAG = "MatchApi";

	public static void getMatchList(int time, String type, String area, int p, int page, String sid,
			BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// time, p and page are always sent; type, area and sid only when non-empty. Example: (0,
		// "", null, 1, 10, "") sends time=0, p=1 and page=10.
		params.put("time", time);// 时间
		if (!TextUtils.isEmpty(type))
			params.put("type", type);// 赛事类型
		if (!TextUtils.isEmpty(area))
			params.put("area", area);// 地区
		if (!TextUtils.isEmpty(sid))
			params.put("sid", sid);// 赞助商id
		params.put("p", p);// 页数
		params.put("page", page);// 每页数量
		HttpClient.get("http://api.racing.zalbera.com.cn/app/post", params, callBack);
	}

	/**
	 * 获取历史赛事列表
	 * 
	 * @param callBack
	 */
	public static void getMatchHistory(BtHttpCallBack callBack) {
		HttpClient.get("http://api.racing.zalbera.com.cn//app/post/review", null, callBack);
	}

	/**
	 * 获取赛事赞助商
	 * 
	 * @param p
	 *            页数
	 * @param page
	 *            每页数量
	 * @param hot
	 *            是否热点
	 * @param callBack
	 */
	public static void getSponsorHot(int hot, int p, int page, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("hot", hot);
		params.put("page", page);
		params.put("p", p);
		HttpClient.get("http://api.racing.zalbera.com.cn/app/post/sponsor", params, callBack);
	}

	public static void getMatchInfo(String rc, String pid, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// rc is optional, while pid is always sent.
		if (!TextUtils.isEmpty(rc))
			params.put("rc", rc);
		params.put("pid", pid);
		HttpClient.get("http://api.racing.zalbera.com.cn//app/post/info", params, callBack);
	}

	/**
	 * 登录获取令牌
	 * 
	 * @param callBack
	 */
	public static void postRC(String ucid, BtHttpCallBack callBack) {
		String appId = "YOUR_APP_ID";
		String secret = "YOUR_APP_SECRET";
		// express, in epoch milliseconds, feeds both the hashed string and the suffix after the
		// dot, so both must use this one value; with express=1000 the key ends in ".1000".
		long express = System.currentTimeMillis();
		// appKey = sha1(appId + "RC" + secret + "RC" + 时间戳) + "." + 时间戳
		String oldAppKey = appId + "RC" + secret + "RC" + express;
		String newAppKey = DecryptUtils.SHA1(oldAppKey) + "." + express;
		RequestParams params = new RequestParams();
		params.put("appId", appId);
		params.put("appKey", newAppKey);
		params.put("ucid", ucid);
		HttpClient.post("http://api.racing.zalbera.com.cn//app/login/app", params, callBack);
	}

}
