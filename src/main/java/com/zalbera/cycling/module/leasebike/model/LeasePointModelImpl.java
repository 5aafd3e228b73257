/*
 * Provides two station requests that both take the access token as a parameter and append it to
 * the URL. One fetches a station's details from Url.LEASE_STATION, and the other collects the
 * station through Url.LEASE_COLLECT. Each response is split on status: 0 goes to onSuccess with
 * the parsed payload, and any other value goes to onFailure with the server's message.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class LeasePointModelImpl implements ILeasePointModel {
    @Override
    public void getLeasePoint(String token, String station_id, ModelCallback<LeasePointBean> listener) {
        OkHttpUtils.post().url(Url.LEASE_STATION + token)
                .addParams("station_id", station_id)
                .build().execute(new GeneralCallback<ResultBean<LeasePointBean>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<LeasePointBean> response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }

    @Override
    public void collect(String token, String station_id, ModelCallback<CollectBean> listener) {
        // Hits the same endpoint as CollectModelImpl.collectByStationId, but here the token comes
        // from the caller, and success delivers the parsed CollectBean instead of the message
        // text.
        OkHttpUtils.post().url(Url.LEASE_COLLECT + token)
                .addParams("station_id", station_id)
                .build().execute(new GeneralCallback<ResultBean<CollectBean>>("收藏数据失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<CollectBean> response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }
}
