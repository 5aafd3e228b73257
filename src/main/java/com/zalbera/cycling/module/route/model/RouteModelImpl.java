/*
 * Builds the GET requests for the route city list, a paged route list and one route's detail, and
 * tags each with this model instance so they can be cancelled together. Optional parameters go
 * into the map only when present, so an empty token is left out rather than sent empty. For list
 * and detail replies, status 0 passes the data payload to the listener, and any other status
 * passes the server message to onFailure.
 */
package com.zalbera.cycling.module.route.model;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.GeneralStringQuickCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.route.bean.RouteDetailBean;
import com.zalbera.cycling.module.route.bean.RouteListResult;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class RouteModelImpl implements IRouteModel{
    @Override
    public void getRouteCityList(final ModelCallback<String> listener) {
        // The reply is handled by GeneralStringQuickCallback, which gets the listener directly.
        OkHttpUtils.get().url(Url.ROUTE_CITY_LIST)
                .tag(this)
                .build().execute(new GeneralStringQuickCallback(listener));
    }

    @Override
    public void getRouteList(int category_id, String city_id, int start, int num, final ModelCallback<RouteListResult> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id+"");
        map.put("start", start+"");
        map.put("num", num+"");
        // When the current user's token is null or empty, the list is requested without
        // access_token.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        if (!TextUtils.isEmpty(access_token)){
            map.put("access_token", access_token);
        }
        // city_id is sent only for category 2: category 1 with city "x" sends no city_id at all,
        // while category 2 sends city_id=x.
        if (2 == category_id) {
            map.put("city_id", city_id);
        }
        OkHttpUtils.get().url(Url.ROUTE_LIST).params(map).tag(this).build().execute(new GeneralCallback<ResultBean<RouteListResult>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<RouteListResult> response) {
                if (response.getStatus() == 0){
                    listener.onSuccess(response.getData());
                }else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getRouteDetail(String rid, String access_token, final ModelCallback<RouteDetailBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("line_id", rid);
        // The detail request always carries os=Android along with line_id.
        map.put("os", "Android");
        // Unlike getRouteList, the token is a parameter here, and it is left out when null or
        // empty.
        if (!TextUtils.isEmpty(access_token)){
            map.put("access_token", access_token);
        }
        OkHttpUtils.get().url(Url.ROUTE_DETAIL).params(map)
                .tag(this).build()
                .execute(new GeneralCallback<ResultBean<RouteDetailBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<RouteDetailBean> response) {
                        if (response.getStatus() == 0){
                            listener.onSuccess(response.getData());
                        }else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
