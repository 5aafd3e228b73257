/*
 * Sends moderation delete requests for discussions, live entries and comments as form POSTs
 * through OkHttpUtils, each to a Url constant with uniq appended. Every method builds a fresh
 * parameter map, executes the request with a callback, and turns the ResultBean reply into a
 * ModelCallback call. Status 0 gives onSuccess with the server message, and any other status gives
 * onFailure with that message. A transport error passes GeneralCallback's error string to
 * onFailure. The class keeps no fields, so calls are independent and can come in any order.
 */
package com.zalbera.cycling.module.live.model.impl;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.live.model.IAdminManageModel;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class AdminManageModelImpl implements IAdminManageModel {
    @Override
    public void postDeleteDiscuss(String uniq, String zt_id, String pl_id, final ModelCallback<String> listener) {
        // zt_id and pl_id travel as form fields named ztid and plid, while uniq rides in the URL
        // rather than the body.
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        params.put("plid", pl_id);
        // tag(this) marks the request with this model instance, the handle OkHttpUtils can cancel
        // requests by; the listener is invoked when the reply arrives, not before this method
        // returns.
        OkHttpUtils.post()
                .url(Url.POST_DELETE_DISCUSS + uniq)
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
                        // Only status 0 counts as success, and the success value is the message
                        // text, not the data field.
                        if (response.getStatus() == 0){
                            listener.onSuccess(response.getMessage());
                        }else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postDeleteLiveDetail(String uniq, String zt_id, String live_id, final ModelCallback<String> listener) {
        // Same flow as postDeleteDiscuss, but the entry is named by ztid plus liveid and no plid
        // is sent.
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        params.put("liveid", live_id);
        OkHttpUtils.post()
                .url(Url.POST_DELETE_LIVE_DETAIL + uniq)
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
                        // Status 0 maps to onSuccess with the message; every other status maps to
                        // onFailure with the same message field.
                        if (response.getStatus() == 0){
                            listener.onSuccess(response.getMessage());
                        }else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postDeleteComment(String uniq, String zt_id, String live_id, String pl_id, final ModelCallback<String> listener) {
        // A comment is named by all three ids at once: ztid, liveid and plid.
        Map<String, String> params = new HashMap<>();
        params.put("ztid", zt_id);
        params.put("liveid", live_id);
        params.put("plid", pl_id);
        OkHttpUtils.post()
                .url(Url.POST_DELETE_COMMENT + uniq)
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
                        // As with the other deletes, status 0 yields onSuccess(message) and any
                        // other status yields onFailure(message).
                        if (response.getStatus() == 0){
                            listener.onSuccess(response.getMessage());
                        }else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
