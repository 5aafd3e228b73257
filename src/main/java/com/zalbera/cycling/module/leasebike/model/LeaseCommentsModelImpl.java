/*
 * Loads one page of comments for a station with a POST whose URL ends with the token the caller
 * supplies. Status 0 yields the parsed EvaluateListBean. Any other status sends the server's
 * message to onFailure, and errors raised through onError pass their own message on.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.EvaluateListBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class LeaseCommentsModelImpl implements ILeaseCommentsModel {
    @Override
    public void comments(String token, String station_id, int index, ModelCallback<EvaluateListBean> listener) {
        OkHttpUtils.post().url(Url.RATING_LIST + token)
                .addParams("station_id", station_id)
                .addParams("start", "" + index)
                .addParams("num", "" + 8)
                .build().execute(new GeneralCallback<ResultBean<EvaluateListBean>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<EvaluateListBean> response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }
}
