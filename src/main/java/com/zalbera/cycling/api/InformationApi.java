/*
 * Builds request parameters for news lists, article details, comments, likes, favourites, topics,
 * tags, ads, unread messages and search, and hands each set to HttpClient as a GET or POST,
 * passing the caller's handler or BtHttpCallBack through untouched. No method returns data; every
 * result arrives only through that handler. Optional values are skipped with TextUtils.isEmpty,
 * which treats null and "" alike. Several calls come in overload pairs that take a Context or a
 * different handler type and vary slightly in which keys they send. The only shared state is the
 * static time field, which both getSendComment overloads read and update to drop rapid repeat
 * posts.
 */
package com.zalbera.cycling.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class InformationApi {

	public static final String TAG = "InformationApi";
	/**
	 * 根据条件获取资讯列表
	 * 
	 * @param classid
	 * @param page
	 * @param handler
	 */
	public static void getGroupInfoList(String classid, int page, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("classid", classid);
		// The current epoch milliseconds go into every list request, so two requests made in
		// different milliseconds never carry the same query string.
		params.put("time", System.currentTimeMillis());
		String url = "http://www.zalbera.com/app.php?m=client&a=render&showType=newsList";
		// The endpoint depends on classid: "1" uses a separate API host and drops classid, "121"
		// asks for the video list, "119" for the picture list, and any other value stays on the
		// news list; null also falls through, because the literal is the receiver of
		// equalsIgnoreCase. Example: classid "121" with page 2 sends page=2, classid=121 and time
		// to the videoList URL.
		if ("1".equalsIgnoreCase(classid)) {
			// The removal relies on the put above having run; for classid "1" the request carries
			// only page and time.
			params.remove("classid");
			url = "http://c.zalbera.com/api/rss?version=1&platform=2";
		} else if ("121".equalsIgnoreCase(classid)) {
			url = "http://www.zalbera.com/app.php?m=client&a=render&showType=videoList";
		} else if ("119".equalsIgnoreCase(classid)) {
			url = "http://www.zalbera.com/app.php?m=client&a=render&showType=pictureList";
		}
		HttpClient.get(url, params, handler);
	}

	/**
	 * 根据条件获取资讯评论列表
	 * 
	 * @param id
	 * @param callBack
	 */
	public static void getCommentList(String id, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=comment&methodType=getArticleComment", params,
				callBack);
	}

	/**
	 * 根据条件获取资讯评论列表V2版本新增权限判断
	 * 
	 * @param classid
	 * @param page
	 * @param handler
	 */
	public static void getCommentListV2(String access_token, String id, String classid, int page,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("classid", classid);
		params.put("page", page);
		// The token is optional here: when it is null or empty the key is left out and the same
		// endpoint is called without it.
		if (!TextUtils.isEmpty(access_token)) {
			params.put("access_token", access_token);
		}
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=comment&methodType=getArticleCommentV2", params,
				handler);
	}

	/**
	 * 获取当前资讯评论
	 * 
	 * @param ctx
	 * @param id
	 * @param classid
	 * @param access_token
	 * @param handler
	 */
	public static void getCommentListV1(Context ctx, String id, String classid, String access_token,
			TextHttpResponseHandler handler) {
		// Unlike getCommentListV2, this variant sends no page, passes a Context to HttpClient and
		// targets the V1 comment method.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("classid", classid);
		if (!TextUtils.isEmpty(access_token)) {
			params.put("access_token", access_token);
		}
		HttpClient.get(ctx, "http://www.zalbera.com/app.php?m=client&a=comment&methodType=getArticleCommentV1", params,
				handler);
	}

	/**
	 * 根据条件获取资讯详情
	 * 
	 * @param id
	 * @param classid
	 * @param handler
	 */
	public static void getInfoDetail(Context ctx, String id, String classid, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		if (!TextUtils.isEmpty(classid)) {
			params.put("classid", classid);
		}
		HttpClient.get(ctx, "http://www.zalbera.com/app.php?m=client&a=render&version=1&platform=2", params, handler);

	}

	public static void getInfoDetail(String access_token, String id, String classid, TextHttpResponseHandler handler) {
		// Unlike the Context overload above, which never sends a token, access_token is put here
		// with no emptiness check; classid is still dropped when empty.
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("id", id);
		if (!TextUtils.isEmpty(classid)) {
			params.put("classid", classid);
		}
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=render&version=1&platform=2", params, handler);

	}

	/**
	 * 获取图集内容
	 * 
	 * @param photoId
	 * @param callBack
	 */
	public static void getGalleryContent(String photoId, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// The photo id is sent under the key id, while classid 120 is fixed in the URL itself.
		params.put("id", photoId);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=render&classid=120", params, callBack);
	}

	/**
	 * 获取广告图片顶
	 * 
	 * @param url
	 * @param callBack
	 */
	public static void getPraise(String url, BtHttpCallBack callBack) {
		// The caller's URL is used as given with no parameters, so any query it needs must already
		// be part of it.
		HttpClient.get(url, null, callBack);
	}

	/**
	 * 点赞
	 * 
	 * @param access_token
	 * @param plid
	 * @param handler
	 */
	public static void getPraiseV1(String access_token, String plid, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// The comment to like is identified by plid, and the token is put with no emptiness check.
		params.put("plid", plid);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=comment&methodType=votecommentV1", params, handler);
	}

	/**
	 * 获取视频内容
	 * 
	 * @param videoId
	 * @param callBack
	 */
	public static void getVideoContent(String videoId, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("id", videoId);
		// classid 121 here is the same value that selects the video list in getGroupInfoList.
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=render&classid=121", params, callBack);
	}

	/**
	 * 获取视频地址
	 * 
	 * @param videoId
	 * @param handler
	 */
	public static void getVideo(String videoId, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", videoId);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=render&showType=video", params, handler);
	}

	/**
	 * 收藏/取消收藏文章
	 * 
	 * @param access_token
	 * @param username
	 * @param userid
	 * @param id
	 *            文章ID 取消收藏参数非必填
	 * @param classid
	 *            资讯ID
	 * @param type
	 *            操作类型（methodType）
	 * @param handler
	 */
	public static void getInfoCollect(String access_token, String username, String userid, String id, String classid,
			String type, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("username", username);
		params.put("userid", userid);
		params.put("classid", classid);
		// id is optional: when empty it is omitted, which the javadoc allows when cancelling a
		// favourite.
		if (!TextUtils.isEmpty(id)) {
			params.put("id", id);
		}
		// The caller's type becomes the methodType key; the base URL has no methodType of its own,
		// so this is the only one sent.
		params.put("methodType", type);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=setMemberFavor", params, handler);
	}

	public static void getInfoCollect(Context ctx, String access_token, String username, String userid, String id,
			String type, TextHttpResponseHandler handler) {
		// Same keys as the overload above except that no classid is sent, and the Context is
		// passed on to HttpClient.
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("username", username);
		params.put("userid", userid);
		if (!TextUtils.isEmpty(id)) {
			params.put("id", id);
		}
		params.put("methodType", type);
		HttpClient.get(ctx, "http://www.zalbera.com/app.php?m=client&a=setMemberFavor", params, handler);
	}

	/**
	 * 获取用户评论列表
	 * 
	 * @param userid
	 * @param callBack
	 */
	public static void getUserComment(String userid, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=comment&methodType=getUserComment", params, callBack);
	}

	// 上次发送评论的时间，300毫秒内的重复发送会被忽略
	private static long time = 0;

	/**
	 * 发送评论
	 * 
	 * @param aid
	 * @param classid
	 * @param access_token
	 * @param username
	 * @param userid
	 * @param saytext
	 * @param topid
	 * @param callBack
	 */
	public static void getSendComment(String aid, String classid, String access_token, String username, String userid,
			String saytext, String topid, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("id", aid);
		params.put("classid", classid);
		params.put("access_token", access_token);
		params.put("username", username);
		params.put("userid", userid);
		params.put("saytext", saytext);
		// topid is sent only when non-empty, while platform is always the fixed text ANDROID.
		if (!TextUtils.isEmpty(topid)) {
			params.put("topid", topid);
		}
		params.put("platform", "ANDROID");

		long currentTime = System.currentTimeMillis();
		// The log runs before the throttle check, so dropped calls are logged as well.
		Log.i("getSendComment", "now:" + currentTime + ",time:" + time + ",now-time:" + (currentTime - time));
		// Worked case: a post at t=10000 sets time to 10000; a second at 10200 gives a gap of 200
		// and is dropped with no callback; one at 10300 gives exactly 300, which fails the strict
		// > test, so it is dropped too; one at 10301 goes out.
		if (currentTime - time > 300) {
			// time is set before the request is issued, so a new window starts even if that
			// request later fails.
			time = currentTime;
			HttpClient.get("http://www.zalbera.com/app.php?m=client&a=comment&methodType=addArticleComment", params,
					callBack);
		}
	}

	public static void getSendComment(String aid, String classid, String access_token, String username, String userid,
			String saytext, String topid, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", aid);
		params.put("classid", classid);
		params.put("access_token", access_token);
		params.put("username", username);
		params.put("userid", userid);
		params.put("saytext", saytext);
		if (!TextUtils.isEmpty(topid)) {
			params.put("topid", topid);
		}
		params.put("platform", "ANDROID");

		long currentTime = System.currentTimeMillis();
		Log.i("getSendComment", "now:" + currentTime + ",time:" + time + ",now-time:" + (currentTime - time));
		// This check reads the same static time as the BtHttpCallBack overload, so a post through
		// either one blocks the other for the same window.
		if (currentTime - time > 300) {
			time = currentTime;
			HttpClient.get("http://www.zalbera.com/app.php?m=client&a=comment&methodType=addArticleComment", params,
					handler);
		}
	}

	/**
	 * 获取作者资讯列表
	 * 
	 * @param aid
	 * @param callBack
	 */
	public static void getAuthorInfoUrl(String aid, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// The author id is sent under the key columnid.
		params.put("columnid", aid);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=getAuthorInfByType&type=authorColumnNewsList", params,
				callBack);
	}

	/**
	 * 获取作者列表
	 * 
	 * @param callBack
	 */
	public static void getAuthorList(BtHttpCallBack callBack) {
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=getAuthorInfByType&type=authorList", null, callBack);
	}

	/**
	 * 获取专题列表
	 * 
	 * @param page
	 * @param handler
	 */
	public static void getSubjectList(int page, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=render&showType=specialList", params, handler);
	}

	/**
	 * 获取专题二级目录
	 * 
	 * @param ztid
	 * @param ztpath
	 * @param callBack
	 */
	public static void getSubjectSubList(String ztid, String ztpath, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// Both keys are optional; with both empty the request carries no parameters at all.
		if (!TextUtils.isEmpty(ztid)) {
			params.put("ztid", ztid);
		}
		if (!TextUtils.isEmpty(ztpath)) {
			params.put("ztpath", ztpath);
		}
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=getSpeciallistByZtId", params, callBack);
	}

	/**
	 * 获取标签内容
	 * 
	 * @param tagid
	 * @param callBack
	 */
	public static void getTagList(String tagid, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// type is always tagNewsList; only tagid varies.
		params.put("type", "tagNewsList");
		params.put("tagid", tagid);
		HttpClient.get("http://www.zalbera.com/app.php?m=client&a=getArticleTagOrTagListByType", params, callBack);
	}

	/**
	 * 广告点击
	 * 
	 * @param adid
	 * @param callBack
	 */
	public static void getADClick(String adid, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("adid", adid);
		// Ad clicks go to the same separate API host that the classid "1" news list uses.
		HttpClient.get("http://c.zalbera.com/api/ad/onclick", params, callBack);
	}

	/**
	 * 获取消息
	 * 
	 * @param access_token
	 * @param handler
	 */
	public static void getInfoMessage(boolean isSync, String access_token, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// isSync picks HttpClient.getSync; otherwise the client returned by HttpClient.getClient()
		// is called directly. The handler is the base AsyncHttpResponseHandler type, so either
		// kind of loopj handler can be passed.
		if (isSync) {
			HttpClient.getSync("http://www.zalbera.com/app.php?m=message&a=unread", params, handler);
		} else {
			HttpClient.getClient().get("http://www.zalbera.com/app.php?m=message&a=unread", params, handler);
		}
	}

	/**
	 * 支持/反对
	 * 
	 * @param aid
	 * @param classid
	 * @param handler
	 */
	public static void postClickFavored(String aid, String classid, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", aid);
		params.put("classid", classid);
		// A POST to a path outside the app.php script, with id and classid in the request body.
		HttpClient.post("http://www.zalbera.com/do/digg", params, handler);
	}

	public static void postClickFavored(Context ctx, String aid, String classid, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", aid);
		params.put("classid", classid);
		HttpClient.post(ctx, "http://www.zalbera.com/do/digg", params, handler);
	}

	/**
	 * 搜索
	 * 
	 * @param key
	 * @param page
	 * @param callBack
	 */
	public static void postSearch(String key, int page, BtHttpCallBack callBack) {
		RequestParams params = new RequestParams();
		// Search is a POST; key goes out as keywords and page as given, with no emptiness check on
		// either.
		params.put("keywords", key);
		params.put("page", page);
		HttpClient.post("http://www.zalbera.com/app.php?m=msearch&a=search", params, callBack);
	}

}
