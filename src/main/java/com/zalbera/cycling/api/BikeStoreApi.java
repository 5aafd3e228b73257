package com.zalbera.cycling.api;

import android.text.TextUtils;

import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class BikeStoreApi {

	/**
	 * 获取店铺列表
	 * @param cate_id  分类id
	 * @param brand_id  品牌id
	 * @param province_id  省份id
	 * @param city_id  城市id
	 * @param area_id 区域id
	 * @param start  偏移量
	 * @param num  每次返回数量
	 * @param lon  经度
	 * @param lat   纬度
	 * @param is_nearby 是否按附近查询
	 */
	public static void getStoreList(String cate_id,String brand_id,String province_id,
			String city_id,String area_id,int start,int num,double lon,double lat,int is_nearby,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("cate_id", cate_id);
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("area_id", area_id);
		params.put("start", start);
		params.put("brand_id", brand_id);
		params.put("num", num);
		params.put("lon", lon);
		params.put("lat", lat);
		params.put("is_nearby", is_nearby);
		HttpClient.get("http://s.cycling.example/api/app/shopList", params, callback);
	}
	/**
	 * 获得车店所有分类
	 * @param callback
	 */
	public static void getCategory(BtHttpCallBack callback) {
		HttpClient.get("http://s.cycling.example/api/app/category", null, callback);
	}
	/**
	 * 获取所有品牌
	 * @param callback
	 */
	public static void getBrandList(BtHttpCallBack callback) {
		HttpClient.get("http://s.cycling.example//api/app/brands", null, callback);
	}
	/**
	 * 获取热门品牌列表
	 * @param callback
	 */
	public static void getHotBrandList(BtHttpCallBack callback) {
		HttpClient.get("http://s.cycling.example//api/app/hotBrands", null, callback);
	}
	/**
	 * 获取车店详情
	 * @param shop_id 车店id
	 * @param callback
	 */
	public static void getBrandDetail(String shop_id,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("shop_id", shop_id);
		params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
		HttpClient.get("https://s.cycling.example//api/app/shop", params, callback);
	}
	/**
	 * 获得店铺评论数据
	 * @param shop_id
	 * @param start
	 * @param num
	 * @param callback
	 */
	public static void getStoreComment(String shop_id,String start,String num,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("shop_id", shop_id);
		params.put("start", start);
		params.put("num", num);
		params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
		HttpClient.get("https://s.cycling.example/api/app/commentList", params, callback);
	}
	/**
	 * 回复或评论
	 * @param shop_id
	 * @param reply_to 回复的comment_id
	 * @param content
	 * @param star 星级评价
	 * @param callback
	 */
	public static void addStoreComment(String shop_id,String reply_to,String content,float star,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("star", star);
		HttpClient.post("https://s.cycling.example/api/app/addComment"+"?access_token="+BtApplication.getInstance().getUserInfo().getAccess_token()+"&shop_id="+shop_id+"&reply_to="+reply_to, params, callback);
	}
	/**
	 * 添加或取消收藏
	 * @param shop_id
	 * @param callback
	 */
	public static void addOrDelStoreCollect(String shop_id,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("shop_id", shop_id);
		params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
		HttpClient.get("https://s.cycling.example/api/app/collect", params, callback);
	}
	/**
	 * 支持or取消支持
	 * @param object_id 点赞对象id
	 * @param callback
	 */
	public static void addOrDelCommentLike(String object_id,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("object_id", object_id);
		params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
		params.put("type", "comment");
		HttpClient.get("https://s.cycling.example//api/app/like", params, callback);
	}
	/**
	 * 上传图片
	 * @param path
	 * @param callback
	 */
	public static void uploadImg(String path,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		try {
			params.put("Shop"+"[file]", new File(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		HttpClient.post("https://s.cycling.example/api/app/uploadImg"+"?access_token="+BtApplication.getInstance().getUserInfo().getAccess_token(), params, callback);
	}
	/**
	 * 发布店铺
	 * @param name 店铺名
	 * @param cate_id 分类id
	 * @param brands 品牌id
	 * @param description 内容
	 * @param contact 联系方式
	 * @param province_id 省份id
	 * @param city_id 城市id
	 * @param area_id 区域id
	 * @param address  地址
	 * @param business_hours  营业时间
	 * @param lon 经度
	 * @param lat 纬度
	 * @param photos 图片id拼接
	 * @param callback
	 */
	public static void IssueBikeStore(String name,String cate_id,String brands,String description,String contact,String province_id,
			String city_id,String area_id,String address,String business_hours,String lon,String lat,String photos,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("cate_id", cate_id);
		params.put("brands", brands);
		if(!TextUtils.isEmpty(description))
			params.put("description", description);
		if(!TextUtils.isEmpty(contact))
			params.put("contact", contact);
		if(!TextUtils.isEmpty(province_id))
		params.put("province_id", province_id);
		if(!TextUtils.isEmpty(city_id))
		params.put("city_id", city_id);
		if(!TextUtils.isEmpty(area_id))
		params.put("area_id", area_id);
		if(!TextUtils.isEmpty(address))
		params.put("address", address);
		if(!TextUtils.isEmpty(business_hours))
		params.put("business_hours", business_hours);
		if(!TextUtils.isEmpty(lon))
		params.put("lon", lon);
		if(!TextUtils.isEmpty(lat))
		params.put("lat", lat);
		if(!TextUtils.isEmpty(photos))
		params.put("photos", photos);
		HttpClient.post("https://s.cycling.example/api/app/shopCreate"+"?access_token="+BtApplication.getInstance().getUserInfo().getAccess_token(), params, callback);
	}
	/**
	 * 获得用户收藏的店铺
	 * @param start
	 * @param num
	 * @param callback
	 */
	public static void getCollectStore(int start,int num,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("start", start);
		params.put("num", num);
		params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
		HttpClient.get("https://s.cycling.example/api/app/myCollection", params, callback);
	}
	public static void getAllCity(BtHttpCallBack callback) {
		HttpClient.get("http://s.cycling.example/api/app/allCity", null, callback);
	}
	public static void getAreaByCityId(String cityId,BtHttpCallBack callback) {
		RequestParams params = new RequestParams();
        params.put("pid", cityId);
        HttpClient.get("http://s.cycling.example//api/app/area", params, callback);
	}
}
