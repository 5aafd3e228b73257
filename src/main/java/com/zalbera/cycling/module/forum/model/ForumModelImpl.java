/*
 * Performs forum HTTP GET requests through OkHttpUtils and relays their outcome to a
 * caller-supplied ModelCallback: network or parse errors go to onFailure and responses to
 * onSuccess. Each request is tagged with this instance, so they can be cancelled together by tag.
 * Results arrive asynchronously, never as return values. loadPlateList and loadPlateClubList
 * unwrap the getVariables() payload before reporting it. markForumNoticeRead reports to no caller
 * and only logs.
 */
package com.zalbera.cycling.module.forum.model;

import android.util.Log;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.GeneralStringCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultForumBean;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.PlateListBean;
import com.zalbera.cycling.module.community.bean.PlateSubBean;
import com.zalbera.cycling.module.community.bean.PlateSubListBean;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumModelImpl implements IForumModel {

	@Override
	public void addTokenToForum(String access_token, final ModelCallback<String> listener) {
		// The KEY_LOCAL_PUSH preference is set to false before the request is sent, so it is
		// cleared whether or not the request succeeds.
		SPreferencesUtils.setBoolean(BtApplication.getInstance(), "KEY_LOCAL_PUSH", false);
		Map<String, String> params = new HashMap<>();
		params.put("access_token", access_token);
		// The raw response string is handed to the listener unparsed.
		OkHttpUtils.get().url(Url.ADD_TOKEN_TO_FORUM).params(params).tag(this).build().execute(new GeneralStringCallback("数据出错") {

			@Override
			public void onError(String msg) {
				listener.onFailure(msg);
			}

			@Override
			public void onResponse(String response) {
				listener.onSuccess(response);
			}

		});
	}

	@Override
	public void getForumHostHomeList(String forum, int page, final ModelCallback<ForumDataBase> listener) {
		// The access token is read from the application's current user info at call time. The page
		// is sent as a decimal string, so page 2 becomes "2".
		OkHttpUtils.get().url(Url.GET_FORUM_HOST_HOME_LIST).addParams("forum", forum).addParams("page", page + "")
			.addParams("access_token", BtApplication.getInstance().getUserInfo().getAccess_token()).tag(this).build()
			.execute(new GeneralCallback<ForumDataBase>() {
				@Override
				public void onError(String msg) {
					listener.onFailure(msg);
				}

				@Override
				public void onResponse(ForumDataBase response) {
					listener.onSuccess(response);
				}
			});
	}

	@Override
	public void getForumNotice(int page, final ModelCallback<ForumDataBase> listener) {
		// Same parameters as getNewForumNotice, but sent to FORUM_INDEX instead of NOTIFY_LIST.
		OkHttpUtils.get().url(Url.FORUM_INDEX).addParams("page", page + "").addParams("module", "notice")
			.addParams("version", "4").addParams("nonew", "1").tag(this).build()
			.execute(new GeneralCallback<ForumDataBase>() {
				@Override
				public void onError(String msg) {
					listener.onFailure(msg);
				}

				@Override
				public void onResponse(ForumDataBase response) {
					listener.onSuccess(response);
				}
			});
	}

	@Override
	public void getNewForumNotice(int page, final ModelCallback<ForumDataBase> listener) {
		OkHttpUtils.get().url(Url.NOTIFY_LIST).addParams("page", page + "").addParams("module", "notice").addParams("version", "4")
			.addParams("nonew", "1").tag(this).build().execute(new GeneralCallback<ForumDataBase>() {
				@Override
				public void onError(String msg) {
					listener.onFailure(msg);
				}

				@Override
				public void onResponse(ForumDataBase response) {
					listener.onSuccess(response);
				}
			});
	}

	@Override
	public void markForumNoticeRead() {
		// Fire-and-forget: the outcome only goes to the log, and the caller cannot learn whether
		// the notices were marked.
		OkHttpUtils.get().url(Url.MARK_FORUM_NOTICE_READ).tag(this).build().execute(new GeneralStringCallback() {
			@Override
			public void onError(String msg) {
				Log.i("ForumModelImpl", "onError: " + msg);
			}

			@Override
			public void onResponse(String response) {
				Log.i("ForumModelImpl", "onResponse: " + response);
			}
		});
	}

	@Override
	public void getPlateList(final ModelCallback<ForumDataBase> listener) {
		// Same URL as loadPlateList, but version "4" returns the whole ForumDataBase for the
		// caller to read. loadPlateList uses version "5" and unwraps the plate list itself.
		OkHttpUtils.get().url(Url.GET_PLATE_LIST).addParams("version", "4").tag(this).build()
			.execute(new GeneralCallback<ForumDataBase>() {
				@Override
				public void onError(String msg) {
					listener.onFailure(msg);
				}

				@Override
				public void onResponse(ForumDataBase response) {
					listener.onSuccess(response);
				}
			});
	}

	@Override
	public void loadPlateList(final ModelCallback<List<PlateBean>> callback) {
		OkHttpUtils.get().url(Url.GET_PLATE_LIST).addParams("version", "5").tag(this).build().execute(new GeneralCallback<ResultForumBean<PlateListBean>>() {
			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}

			@Override
			public void onResponse(ResultForumBean<PlateListBean> response) {
				PlateListBean variables = response.getVariables();
				// A response without variables counts as a failure with a fixed message. A present
				// payload is passed on even if its forum list is null or empty.
				if (variables != null) {
					callback.onSuccess(variables.getForumlist());
				} else {
					callback.onFailure("获取数据出错");
				}
			}
		});
	}

	@Override
	public void loadPlateClubList(final ModelCallback<PlateSubBean> callback) {
		OkHttpUtils.get().url(Url.COMMUNITY_PLATE_CLUB_LIST).addParams("version", "5").tag(this).build().execute(new GeneralCallback<ResultForumBean<PlateSubListBean>>() {
			@Override
			public void onError(String msg) {
				callback.onFailure(msg);
			}

			@Override
			public void onResponse(ResultForumBean<PlateSubListBean> response) {
				PlateSubListBean variables = response.getVariables();
				if (variables != null) {
					// Here getForumlist yields a single PlateSubBean rather than a list, matching
					// the callback's type.
					callback.onSuccess(variables.getForumlist());
				} else {
					callback.onFailure("获取数据出错");
				}
			}
		});
	}
}
