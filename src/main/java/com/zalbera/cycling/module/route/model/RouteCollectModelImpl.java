/*
 * Sends the collect-related GET requests through OkHttpUtils and turns each parsed reply into a
 * ModelCallback result. Every request is tagged with this model instance, so all of its pending
 * calls can be cancelled by that one tag. A reply with status 0 counts as success, and any other
 * status sends the server message to onFailure; transport errors arrive through
 * GeneralCallback.onError. The list methods pass on only the data part, while the collect methods
 * pass on the whole ResultBean so the caller also gets its message.
 */
package com.zalbera.cycling.module.route.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultListBean;
import com.zalbera.cycling.module.route.bean.LikeDataResult;
import com.zalbera.cycling.module.route.bean.RouteListItem;
import com.zalbera.cycling.module.route.bean.RouteListResult;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class RouteCollectModelImpl implements IRouteCollectModel{
    /**
     * Reads the access token from the application's current user info instead of taking it as a
     * parameter; start and num go out as decimal strings, so 20 becomes "20".
     */
    @Override
    public void getCollectList(int start, int num, final ModelCallback<RouteListResult> listener) {
        OkHttpUtils.get().url(Url.ROUTE_COLLECT_LIST)
                .addParams("access_token", BtApplication.getInstance().getUserInfo().getAccess_token())
                .addParams("start", start+"")
                .addParams("num", num+"")
                .tag(this)
                .build().execute(new GeneralCallback<ResultBean<RouteListResult>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<RouteListResult> response) {
                // On success only the data payload is passed on, so the caller never sees the
                // server message on this path.
                if (response.getStatus() == 0){
                    listener.onSuccess(response.getData());
                }else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }

    @Override
    public void loadCollectLines(String token, int start, int num, final ModelCallback<ResultListBean<RouteListItem>> callback) {
        // Same endpoint and parameters as getCollectList, but the token comes from the caller and
        // the payload is parsed as a ResultListBean of RouteListItem.
        OkHttpUtils.get().url(Url.ROUTE_COLLECT_LIST)
                .addParams("access_token", token)
                .addParams("start", start+"")
                .addParams("num", num+"")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ResultListBean<RouteListItem>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<ResultListBean<RouteListItem>> response) {
                        if (response.getStatus() == 0){
                            callback.onSuccess(response.getData());
                        }else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * A status-0 reply is passed on whole, even when its data is null.
     */
    @Override
    public void collectRoute(String line_id, String access_token, final ModelCallback<ResultBean<LikeDataResult>> listener) {
        OkHttpUtils.get().url(Url.ROUTE_COLLECT)
                .addParams("line_id", line_id)
                .addParams("access_token", access_token)
                .tag(this)
                .build().execute(new GeneralCallback<ResultBean<LikeDataResult>>("收藏操作失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<LikeDataResult> response) {
                if (response.getStatus() == 0){
                    listener.onSuccess(response);
                }else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same request as collectRoute and differs only in how a status-0 reply is checked.
     */
    @Override
    public void collectLine(String token, String lineId, final ModelCallback<ResultBean<LikeDataResult>> callback) {
        OkHttpUtils.get().url(Url.ROUTE_COLLECT)
                .addParams("line_id", lineId)
                .addParams("access_token", token)
                .tag(this)
                .build().execute(new GeneralCallback<ResultBean<LikeDataResult>>("收藏操作失败") {
            @Override
            public void onError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<LikeDataResult> response) {
                if (response.getStatus() == 0){
                    // A status-0 reply with no data becomes a failure, using the same text given
                    // to the GeneralCallback constructor, so onSuccess always gets non-null data.
                    if (response.getData() != null)
                        callback.onSuccess(response);
                    else {
                        callback.onFailure("收藏操作失败");
                    }
                }else {
                    callback.onFailure(response.getMessage());
                }
            }
        });
    }
}
