/*
 * Handles network access for the column detail screen. It loads one page of a column's articles
 * and turns follow and push subscriptions on or off, using asynchronous OkHttpUtils requests
 * tagged with this model. Each method builds a parameter map, reads the current user's access
 * token from BtApplication, and forwards the ResultBeanCallback outcome to the caller's
 * ModelCallback. On failure only the message is passed on and the status code is dropped. The
 * detail load sends the token as a query parameter, while follow and push append it to the
 * endpoint URL.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.ColumnDetailResult;
import com.zalbera.cycling.module.information.contract.ColumnDetailContract;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ColumnModel implements ColumnDetailContract.Model {

    /**
     * Values the caller passes as sortType; loadDetail sends them as the rank parameter.
     */
    public static final int SORT_LATEST = 1;
    public static final int SORT_HOTTEST = 2;
    /**
     * The type values posted by follow and push; the boolean argument selects which one is sent.
     */
    private String TYPE_FOLLOW = "follow";
    private String TYPE_UNFOLLOW = "unfollow";
    private String TYPE_PUSH = "push";
    private String TYPE_UNPUSH = "unpush";
    private String IS_PUSH = "1";
    private String NOT_PUSH = "2";

    @Override
    public void loadDetail(String columnId, final int page, final int sortType, final ModelCallback<ColumnDetailResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        params.put("column_id", columnId);
        // The page size is fixed at 10; only page and rank change between calls.
        params.put("pz", "10");
        // The ints are sent as decimal strings, so page 2 with SORT_HOTTEST sends page=2 and
        // rank=2.
        params.put("page", page + "");
        params.put("rank", sortType + "");
        OkHttpUtils.get().url(Url.INFO_COLUMN)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<ColumnDetailResult>() {
                    @Override
                    public void onResponse(ColumnDetailResult response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void follow(String columnId, boolean isFollow, final ModelCallback<Void> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("column_id", columnId);
        params.put("type", isFollow ? TYPE_FOLLOW : TYPE_UNFOLLOW);
        // The token goes on the end of the URL, not into the form body with column_id and type.
        OkHttpUtils.post().url(Url.INFO_COLUMN_FOLLOW + BtApplication.getInstance().getUserInfo().getAccess_token())
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<Void[]>() {
                    @Override
                    public void onResponse(Void[] response) {
                        // The Void[] body is discarded; success reports null because the caller
                        // only needs to know the call went through.
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void push(String columnId, boolean isPush, final ModelCallback<Void> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("column_id", columnId);
        params.put("type", isPush ? TYPE_PUSH : TYPE_UNPUSH);
        // Same request shape as follow: the token is appended to the URL, and column_id plus the
        // push or unpush type are posted.
        OkHttpUtils.post().url(Url.INFO_COLUMN_PUSH + BtApplication.getInstance().getUserInfo().getAccess_token())
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<Void[]>() {
                    @Override
                    public void onResponse(Void[] response) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });

    }
}
