/*
 * Fetches and posts live-module discussion data over HTTP with OkHttpUtils. Every method fills a
 * new HashMap of fields such as ztid, liveid, plid, cplid, line, saytext, topid and platform. It
 * appends the token or uniq string to a Url constant, tags the request with this instance and
 * executes it with a callback. Status 0 means success; any other status goes to onFailure with the
 * server message, and a transport error's string goes straight to onFailure. Reads use GET and
 * pass getData() on, while writes use POST and pass the whole ResultBean or its message.
 */
package com.zalbera.cycling.module.live.model.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.live.bean.DiscussBean;
import com.zalbera.cycling.module.live.bean.LiveDetailBean;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.model.IDiscussModel;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussModelImpl implements IDiscussModel {

    /**
     * Loads the newest discussion items for a ztid as LiveDiscussBean objects; only ztid is sent,
     * unlike getLiveDiscussOld, which adds a plid.
     */
    @Override
    public void getLiveDiscussNew(String token, String zt_id, final ModelCallback<List<LiveDiscussBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        // For a GET, the map's entries become query parameters on the URL that already ends with
        // the token.
        OkHttpUtils.get()
                .url(Url.GET_LIVE_DISCUSS_NEW + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<LiveDiscussBean>>>() {
                    // Network or parse failures arrive here as a plain string and are forwarded
                    // unchanged, so callers see one failure path for both kinds of error.
                    @Override
                    public void onError(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<LiveDiscussBean>> response) {
                        // getData() is handed to onSuccess as returned, with no null or empty
                        // check.
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads older discussion items for a ztid; the interface names the third parameter live_id,
     * but here it is pl_id and goes out under the plid key.
     */
    @Override
    public void getLiveDiscussOld(String token, String zt_id, String pl_id, final ModelCallback<List<LiveDiscussBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        params.put("plid", pl_id);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_DISCUSS_OLD + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<LiveDiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<LiveDiscussBean>> response) {
                        // Status 0 passes the list through; otherwise the server message becomes
                        // the failure text.
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Deprecated DiscussBean form of the newest-items load: the same ztid-only GET to its own
     * endpoint, with uniq appended to the URL.
     */
    @Override
    public void getLiveNewDiscuss(String uniq, String id, final ModelCallback<List<DiscussBean>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", id);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_NEW_DISCUSS + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<DiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<DiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Deprecated DiscussBean form of the older-items load; the argument named live_id is sent
     * under the plid key, not liveid.
     */
    @Override
    public void getLiveOldDiscuss(String uniq, String id, String live_id, final ModelCallback<List<DiscussBean>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", id);
        params.put("plid", live_id);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_OLD_DISCUSS + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<DiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<DiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches one live entry's detail, named by ztid and liveid, and onSuccess receives the single
     * LiveDetailBean from getData().
     */
    @Override
    public void getLiveDetail(String uniq, String id, String live_id, final ModelCallback<LiveDetailBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", id);
        params.put("liveid", live_id);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_DETAIL_INFO + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<LiveDetailBean>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<LiveDetailBean> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Newest discussion items under one live entry: the same as getLiveDiscussNew, plus liveid in
     * the query.
     */
    @Override
    public void getLiveDetailDiscussNew(String token, String zt_id, String live_id, final ModelCallback<List<LiveDiscussBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        params.put("liveid", live_id);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_DETAIL_DISCUSS_NEW + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<LiveDiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<LiveDiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Older discussion items under one live entry, queried by ztid, liveid and plid together.
     */
    @Override
    public void getLiveDetailDiscussOld(String token, String zt_id, String live_id, String pl_id, final ModelCallback<List<LiveDiscussBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        params.put("liveid", live_id);
        params.put("plid", pl_id);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_DETAIL_DISCUSS_OLD + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<LiveDiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<LiveDiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Deprecated DiscussBean form of getLiveDetailDiscussNew; the argument named livid goes out as
     * liveid.
     */
    @Override
    public void getLiveDetailNewDiscuss(String uniq, String id, String livid, final ModelCallback<List<DiscussBean>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", id);
        params.put("liveid", livid);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_DETAIL_NEW_DISCUSS + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<DiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<DiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Deprecated; the names cross here: the third argument, livid, is sent as liveid, and the
     * fourth, named liveid, is sent as plid, matching the plid position in the interface.
     */
    @Override
    public void getLiveDetailOldDiscuss(String uniq, String id, String livid, String liveid, final ModelCallback<List<DiscussBean>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", id);
        params.put("liveid", livid);
        params.put("plid", liveid);
        OkHttpUtils.get()
                .url(Url.GET_LIVE_DETAIL_OLD_DISCUSS + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<DiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<DiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts a discussion under one live entry as a form POST; the text goes in saytext, and
     * platform is always sent as the string "2".
     */
    @Override
    public void postLiveDetailDiscuss(String uniq, String id, String liveid, String content, String topid, final ModelCallback<ResultBean<List<JSONObject>>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", id);
        params.put("liveid", liveid);
        params.put("saytext", content);
        params.put("platform", String.valueOf(2));
        // TextUtils.isEmpty is true for null as well as empty text, so either case sends topid "0"
        // and the field is never missing; a value such as "57" is sent unchanged.
        if (TextUtils.isEmpty(topid)) {
            params.put("topid", "0");
        } else {
            params.put("topid", topid);
        }
        // For a POST, the same map is sent as form fields instead of query parameters, and uniq
        // still rides in the URL.
        OkHttpUtils.post()
                .url(Url.POST_LIVE_DETAIL_DISCUSS + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<JSONObject>>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<JSONObject>> response) {
                        // On success the whole ResultBean reaches onSuccess, not just its data, so
                        // callers can read the message and the List<JSONObject> payload together.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Same as postLiveDetailDiscuss except that no liveid field is sent, only ztid, saytext,
     * platform "2" and topid.
     */
    @Override
    public void postLiveDiscuss(String uniq, String id, String content, String topid, final ModelCallback<ResultBean<List<JSONObject>>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", id);
        params.put("saytext", content);
        params.put("platform", String.valueOf(2));
        // A null or empty topid becomes "0" here too, so both post methods always send a topid.
        if (TextUtils.isEmpty(topid)) {
            params.put("topid", "0");
        } else {
            params.put("topid", topid);
        }
        OkHttpUtils.post()
                .url(Url.POST_LIVE_DISCUSS + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<JSONObject>>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<JSONObject>> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Likes one discussion item named only by plid; success hands the server message to the
     * listener, not a data object.
     */
    @Override
    public void postDiscussLike(String uniq, String plid, final ModelCallback<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("plid", plid);
        OkHttpUtils.post()
                .url(Url.POST_DISCUSS_LIKE + uniq)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onError(String e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // Status 0 is the only success case; any other status turns the same
                        // message field into a failure.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getMessage());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches one discussion item, named by ztid, liveid and plid, and onSuccess gets a single
     * LiveDiscussBean rather than a list.
     */
    @Override
    public void getSingleDiscuss(String token, String zt_id, String live_id, String pl_id, final ModelCallback<LiveDiscussBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        params.put("liveid", live_id);
        params.put("plid", pl_id);
        OkHttpUtils.get()
                .url(Url.GET_SINGLE_DISCUSS + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<LiveDiscussBean>>() {
                    @Override
                    public void onError(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<LiveDiscussBean> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads further items tied to one discussion: ztid, plid, cplid and line are always put in the
     * map, and liveid only when it has text.
     */
    @Override
    public void getSingleDiscussMore(String token, String zt_id, String live_id, String pl_id, String cpl_id, String line, final ModelCallback<List<LiveDiscussBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        // A null or empty live_id leaves the liveid key out entirely rather than sending a blank
        // value; for example, live_id "" sends only ztid, plid, cplid and line.
        if (!TextUtils.isEmpty(live_id)){
            params.put("liveid", live_id);
        }
        params.put("plid", pl_id);
        params.put("cplid", cpl_id);
        params.put("line", line);
        OkHttpUtils.get()
                .url(Url.GET_SINGLE_DISCUSS_MORE + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<LiveDiscussBean>>>() {
                    @Override
                    public void onError(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(ResultBean<List<LiveDiscussBean>> response) {
                        // Status 0 passes the returned list to onSuccess; any other status reports
                        // the server message as a failure.
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
