/*
 * Builds parameters for the bike catalogue: brands, brand and product detail, keyword search,
 * rankings, filtered lists and their counts, local sellers, photos, favourites, and product
 * comments with likes. Every call except addProductComment is a GET through HttpClient, and
 * results reach the caller only through the handler or BtHttpCallBack passed in. Paged calls send
 * start and num. Three comment methods read the access token from the BtApplication singleton
 * instead of taking it as a parameter, so getUserInfo() must return a user object before they are
 * called.
 */
package com.zalbera.cycling.api;

import android.text.TextUtils;

import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class ProductApi {
	public static final String TAG = "ProductApi";

	/**
	 * 自行车品牌列表
	 * 
	 * @param callBack
	 */
	public static void getBrandList(BtHttpCallBack callBack) {
		HttpClient.get("http://p.zalbera.com/api/app/BrandList", null, callBack);
	}

	/**
	 * 获取品牌详情
	 * 
	 * @param brand_id
	 * @param lon
	 * @param lat
	 * @param callBack
	 */
	public static void getBrandDetail(String brand_id, double lon, double lat, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("brand_id", brand_id);
		// Coordinates are put as doubles here, whereas getProductDetail turns them into strings
		// first.
		params.put("lon", lon);
		params.put("lat", lat);
		HttpClient.get("http://p.zalbera.com/api/app/Brand", params, callBack);
	}

	/**
	 * 获取品牌自行车列表
	 * 
	 * @param brand_id
	 * @param cate_id
	 * @param index
	 * @param handler
	 */
	public static void getBrandBikes(boolean isStoreSub, String brand_id, String cate_id, int index, int count,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("brand_id", brand_id);
		params.put("cate_id", cate_id);
		// Paging uses start plus num; for example, index 20 and count 10 send start=20 and num=10.
		params.put("start", index);
		params.put("num", count);
		String url = "http://p.zalbera.com/api/app/BrandBikes";
		// isStoreSub only swaps the endpoint; the parameters are the same for both.
		if (isStoreSub)
			url = "http://p.zalbera.com/api/app/BrandOtherBikes";
		HttpClient.get(url, params, handler);
	}

	/**
	 * 获取搜索列表
	 * 
	 * @param k
	 * @param index
	 * @param count
	 * @param sort
	 * @param up
	 * @param callBack
	 */
	public static void getSearchProduct(String k, int index, int count, String sort, int up, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("k", k);
		params.put("start", index);
		params.put("num", count);
		// sort and up are always sent, with no emptiness check on sort.
		params.put("sort", sort);
		params.put("up", up);
		HttpClient.get("http://p.zalbera.com/api/app/Search", params, callBack);
	}

	/**
	 * 我的收藏
	 * 
	 * @param access_token
	 * @param index
	 * @param count
	 * @param callBack
	 */
	public static void getCollectProducts(String access_token, int index, int count, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("start", index);
		params.put("num", count);
		HttpClient.get("http://p.zalbera.com/api/app/MyCollection", params, callBack);
	}

	/**
	 * 获取排行榜
	 * 
	 * @param cate_id
	 * @param low
	 * @param high
	 * @param handler
	 */
	public static void getTopProducts(String cate_id, String low, String high, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("cate_id", cate_id);
		// low and high are sent as given, with no emptiness check, unlike in getFilterList.
		params.put("low", low);
		params.put("high", high);
		HttpClient.get("http://p.zalbera.com/api/app/rank", params, handler);
	}

	/**
	 * 竞品排行
	 * 
	 * @param product_id
	 * @param callBack
	 */
	public static void getTopSimilarProducts(String product_id, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("product_id", product_id);
		HttpClient.get("http://p.zalbera.com//api/app/productRank", params, callBack);
	}

	/**
	 * 获取自行车详情
	 * 
	 * @param product_id
	 * @param lon
	 * @param lat
	 * @param access_token
	 * @param handler
	 */
	public static void getProductDetail(String product_id, double lon, double lat, String access_token,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("product_id", product_id);
		// String concatenation sends the Double.toString text, so 31.2 becomes "31.2";
		// access_token is put with no emptiness check.
		params.put("lon", lon + "");
		params.put("lat", lat + "");
		params.put("access_token", access_token);
		HttpClient.get("http://p.zalbera.com/api/app/product", params, handler);
	}

	/**
	 * 取消/收藏
	 * 
	 * @param access_token
	 * @param product_id
	 * @param callBack
	 */
	public static void getProductCollect(String access_token, String product_id, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// Collecting and uncollecting send the same request; no parameter tells the two apart.
		params.put("access_token", access_token);
		params.put("product_id", product_id);
		HttpClient.get("http://p.zalbera.com/api/app/Collect", params, callBack);
	}

	/**
	 * 获取筛选条件列表
	 * 
	 * @param callBack
	 */
	public static void getFilterParams(BtHttpCallBack callBack) {
		HttpClient.get("http://p.zalbera.com/api/app/filterParams", null, callBack);
	}

	/**
	 * 获取筛选列表
	 * 
	 * @param cate_id
	 * @param brand_id
	 * @param low
	 * @param high
	 * @param niche
	 * @param material
	 * @param transmission
	 * @param wheel_diameter
	 * @param tag
	 * @param index
	 * @param count
	 * @param sort
	 * @param up
	 * @param callBack
	 */
	public static void getFilterList(String cate_id, String brand_id, String low, String high, String niche,
			String material, String transmission, String wheel_diameter, String tag, int index, int count, String sort,
			String up, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// Each filter key is added only when non-empty, and tag is sent under tags_id.
		// getFilterCount repeats the same nine checks without start, num, sort and up, so any new
		// filter belongs in both. Example: with only brand_id "5" and low "1000", this sends
		// brand_id, low, start, num, sort and up, while the count sends just brand_id and low.
		if (!TextUtils.isEmpty(cate_id))
			params.put("cate_id", cate_id);
		if (!TextUtils.isEmpty(brand_id))
			params.put("brand_id", brand_id);
		if (!TextUtils.isEmpty(low))
			params.put("low", low);
		if (!TextUtils.isEmpty(high))
			params.put("high", high);
		if (!TextUtils.isEmpty(niche))
			params.put("niche", niche);
		if (!TextUtils.isEmpty(material))
			params.put("material", material);
		if (!TextUtils.isEmpty(transmission))
			params.put("transmission", transmission);
		if (!TextUtils.isEmpty(wheel_diameter))
			params.put("wheel_diameter", wheel_diameter);
		if (!TextUtils.isEmpty(tag))
			params.put("tags_id", tag);
		// Paging and sort keys are always sent, whatever filters were dropped above.
		params.put("start", index);
		params.put("num", count);
		params.put("sort", sort);
		params.put("up", up);
		HttpClient.get("http://p.zalbera.com/api/app/filterList", params, callBack);
	}

	/**
	 * 筛选数据量
	 * 
	 * @param cate_id
	 * @param brand_id
	 * @param low
	 * @param high
	 * @param niche
	 * @param material
	 * @param transmission
	 * @param wheel_diameter
	 * @param tag
	 * @param callBack
	 */
	public static void getFilterCount(String cate_id, String brand_id, String low, String high, String niche,
			String material, String transmission, String wheel_diameter, String tag, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// These checks must stay in step with getFilterList so that the count request uses the
		// same filter keys as the list.
		if (!TextUtils.isEmpty(cate_id))
			params.put("cate_id", cate_id);
		if (!TextUtils.isEmpty(brand_id))
			params.put("brand_id", brand_id);
		if (!TextUtils.isEmpty(low))
			params.put("low", low);
		if (!TextUtils.isEmpty(high))
			params.put("high", high);
		if (!TextUtils.isEmpty(niche))
			params.put("niche", niche);
		if (!TextUtils.isEmpty(material))
			params.put("material", material);
		if (!TextUtils.isEmpty(transmission))
			params.put("transmission", transmission);
		if (!TextUtils.isEmpty(wheel_diameter))
			params.put("wheel_diameter", wheel_diameter);
		if (!TextUtils.isEmpty(tag))
			params.put("tags_id", tag);
		HttpClient.get("http://p.zalbera.com/api/app/filterCount", params, callBack);
	}

	/**
	 * 获取当地商家列表
	 * 
	 * @param brand_id
	 * @param lon
	 * @param lat
	 * @param index
	 * @param callBack
	 */
	public static void getLocalStore(String brand_id, double lon, double lat, int index, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("brand_id", brand_id);
		// lon and lat are put as doubles, as in getBrandDetail.
		params.put("lon", lon);
		params.put("lat", lat);
		params.put("start", index);
		params.put("num", 10); // 每页固定10条
		HttpClient.get("http://p.zalbera.com/api/app/sellers", params, callBack);
	}

	/**
	 * 获取产品相册
	 * 
	 * @param product_id
	 * @param callBack
	 */
	public static void getProductPhotos(String product_id, BtHttpCallBack callBack) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("product_id", product_id);
		HttpClient.get("http://p.zalbera.com/api/app/photos", requestParams, callBack);
	}

	/**
	 * 自行车评论
	 * 
	 * @param product_id
	 * @param start
	 * @param callBack
	 */
	public static void getProductCommentList(String product_id, String start, BtHttpCallBack callBack) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("product_id", product_id);
		// start is a String here, unlike the int start values elsewhere in this class.
		requestParams.put("start", start);
		// The token comes from the BtApplication singleton; if getUserInfo() returns null, this
		// line throws NullPointerException before any request is made.
		requestParams.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
		requestParams.put("num", 8);//每页固定8条
		HttpClient.get("http://p.zalbera.com/api/app/commentList", requestParams, callBack);
	}

	/***
	 * 增加点赞/取消点赞
	 * 
	 * @param object_id
	 * @param callBack
	 */
	public static void addOrDeleteCommentLike(String object_id, BtHttpCallBack callBack) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("object_id", object_id);
		// The same endpoint adds or removes a like, and type is always comment, so this call
		// covers only comment likes.
		requestParams.put("type", "comment"); // 写死
		requestParams.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
		HttpClient.get("http://p.zalbera.com/api/app/like", requestParams, callBack);
	}

	/***
	 * 自行车评论
	 * 
	 * @param product_id
	 * @param reply_to
	 * @param content
	 * @param score
	 * @param callBack
	 */
	public static void addProductComment(String product_id, String reply_to, String content, float score,
			BtHttpCallBack callBack) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("content", content);
		requestParams.put("score", score);
		// content and score go in the POST body, while the token, product_id and reply_to are
		// appended to the URL by plain string concatenation; a null reply_to is written as the
		// text null.
		HttpClient.post(
				"http://p.zalbera.com/api/app/addComment?access_token="
						+ BtApplication.getInstance().getUserInfo().getAccess_token() + "&product_id=" + product_id
						+ "&reply_to=" + reply_to, requestParams, callBack);
	}
}
