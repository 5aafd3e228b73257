/*
 * Wraps two favourites requests, a paged list of collected stations and collecting one station.
 * Both append the access token to the URL. The token is read from LeaseUserUtils.getLoginResult()
 * at the moment each request is built, so both calls assume a login result is already held there.
 * Results arrive asynchronously through the ModelCallback and are split on the response status, 0
 * meaning success.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.CollectListDataResult;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class CollectModelImpl implements ICollectModel {
    @Override
    public void getCollectModelList(int index, int countOnePage, ModelCallback<CollectListDataResult> listener) {
        // index and countOnePage go out unchanged as decimal strings under start and num, with no
        // paging arithmetic here; for example index 20 and countOnePage 10 send start=20 and
        // num=10.
        OkHttpUtils.post().url(Url.LEASE_COLLECT_LIST + LeaseUserUtils.getLoginResult().getAccess_token())
                .addParams("start", index + "")
                .addParams("num", countOnePage + "")
                .build()
                .execute(new GeneralCallback<ResultBean<CollectListDataResult>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<CollectListDataResult> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void collectByStationId(String stationId, ModelCallback<String> listener) {
        OkHttpUtils.post().url(Url.LEASE_COLLECT + LeaseUserUtils.getLoginResult().getAccess_token())
                .addParams("station_id", stationId)
                .build().execute(new GeneralCallback<ResultBean<Void>>("收藏数据失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<Void> response) {
                // The endpoint returns no data (ResultBean<Void>), so on success the server's
                // message text is handed to the listener instead of a payload.
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getMessage());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }
}
