/*
 * Sends an initialisation POST with the token appended to the URL and routes the response three
 * ways. Status 0 delivers the LeaseInitBean, status 403 calls LeaseUserUtils.loginOut(), and any
 * other status reports the server's message. Errors raised through onError go to onFailure.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class LeaseInitModelImpl implements ILeaseInitModel {
    @Override
    public void initLease(String token, ModelCallback<LeaseInitBean> listener) {
        OkHttpUtils.post().url(Url.LEASE_INIT + token)
                .build().execute(new GeneralCallback<ResultBean<LeaseInitBean>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<LeaseInitBean> response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getData());
                } else if (403 == response.getStatus()) {
                    LeaseUserUtils.loginOut();
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });

    }
}
