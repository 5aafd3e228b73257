/*
 * Runs a paged station search by city, keyword and position as a single POST to Url.LEASE_SEARCH,
 * with no token appended. The parsed SearchBean is delivered on status 0, and the server's message
 * otherwise. Errors raised through onError pass their message on.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.SearchBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class LeaseSearchModelImpl implements ILeaseSearchModel {
    @Override
    public void search(String city_id, double lat, double lon, String keyword, int index, ModelCallback<SearchBean> listener) {
        OkHttpUtils.post().url(Url.LEASE_SEARCH)
                .addParams("city_id", city_id)
                .addParams("search", keyword)
                .addParams("start", "" + index)
                .addParams("lat", "" + lat)
                .addParams("lon", "" + lon)
                .build().execute(new GeneralCallback<ResultBean<SearchBean>>("查询失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<SearchBean> response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }
}
