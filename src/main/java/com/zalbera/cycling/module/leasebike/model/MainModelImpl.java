/*
 * Fetches the city list with a POST to Url.LEASE_CITYS that has no parameters and no token. Status
 * 0 hands the CitysResultData to onSuccess, and any other status reports the server's message.
 * Errors raised through onError pass their message to onFailure.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.CitysResultData;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class MainModelImpl implements IMainModel {
    @Override
    public void getCityList(ModelCallback<CitysResultData> listener) {
        OkHttpUtils.post().url(Url.LEASE_CITYS)
                .build().execute(new GeneralCallback<ResultBean<CitysResultData>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<CitysResultData> response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }
}
