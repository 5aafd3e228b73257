/*
 * Fetches the read side of the live feed: the main list, newer posts, older posts for a given live
 * id, and one discussion item. Every method issues an OkHttpUtils GET to a Url constant with the
 * access token appended and its ids in a query map. It tags the request with this model, so
 * cancelTag on the instance aborts pending calls. A ResultBean with status 0 becomes onSuccess
 * with the response data, and any other status or a transport error becomes onFailure. Nothing is
 * cached between calls; each result goes only to the listener passed in.
 */
package com.zalbera.cycling.module.live.model.impl;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.bean.LiveMain;
import com.zalbera.cycling.module.live.bean.LiveMainData;
import com.zalbera.cycling.module.live.model.ILiveModel;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveModelImpl implements ILiveModel {

    @Override
    public void getLiveList(String token, String ztid, final ModelCallback<LiveMain> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("ztid", ztid);
        OkHttpUtils.get().url(Url.LIVE_LIST + token).params(map).tag(this).build()
                .execute(new GeneralCallback<ResultBean<LiveMain>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<LiveMain> response) {
                        // Only the status is checked, so a status-0 response whose data field is
                        // null reaches onSuccess as null.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getLiveNewList(String token, String ztid, final ModelCallback<List<LiveMainData>> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("ztid", ztid);
        OkHttpUtils.get().url(Url.LIVE_NEW_LIST + token).params(map).tag(this).build()
                .execute(new GeneralCallback<ResultBean<List<LiveMainData>>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<LiveMainData>> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getListOldList(String token, String ztid, String liveid, final ModelCallback<List<LiveMainData>> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("ztid", ztid);
        map.put("liveid", liveid);
        OkHttpUtils.get().url(Url.LIVE_OLD_LIST + token).params(map).tag(this).build()
                .execute(new GeneralCallback<ResultBean<List<LiveMainData>>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<LiveMainData>> response) {
                        // As with the other reads, an empty or null list at status 0 still counts
                        // as success, and the caller must handle it.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getSingleNotify(String token, String ztid, String liveid, final ModelCallback<LiveDiscussBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ztid", ztid);
        // The liveid argument is sent under the parameter name "plid", not "liveid".
        params.put("plid", liveid);
        OkHttpUtils.get().url(Url.NOTIFY_SINGLE + token).params(params).tag(this).build()
                .execute(new GeneralCallback<ResultBean<LiveDiscussBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<LiveDiscussBean> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
