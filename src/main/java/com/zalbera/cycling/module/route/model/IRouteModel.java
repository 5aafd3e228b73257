/*
 * Declares the network calls for the route city list, a paged route list and one route's detail,
 * each reporting through a ModelCallback.
 */
package com.zalbera.cycling.module.route.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.route.bean.RouteDetailBean;
import com.zalbera.cycling.module.route.bean.RouteListResult;

public interface IRouteModel {
    void getRouteCityList(ModelCallback<String> listener);

    void getRouteList(int category_id, String city_id, int start, int num, ModelCallback<RouteListResult> listener);

    void getRouteDetail(String rid, String access_token, ModelCallback<RouteDetailBean> listener);
}
