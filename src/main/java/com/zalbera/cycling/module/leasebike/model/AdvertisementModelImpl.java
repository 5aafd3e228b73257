/*
 * Fetches one advertisement by id with a POST to Url.LEASE_ADVERTISEMENT and reports the outcome
 * to a ModelCallback. Errors raised through onError are passed on with their message. A response
 * with status 0 passes its payload to onSuccess, and any other status sends the server's message
 * to onFailure.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.AdBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class AdvertisementModelImpl implements IAdvertisementModel {
    @Override
    public void getAdById(String id, ModelCallback<AdBean> listener) {
        OkHttpUtils.post().url(Url.LEASE_ADVERTISEMENT)
                .addParams("id", id).build()
                .execute(new GeneralCallback<ResultBean<AdBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<AdBean> response) {
                        // Only status 0 counts as success; every other value, negative ones
                        // included, goes to onFailure.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
