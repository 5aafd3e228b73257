/*
 * Submits a referral name for the signed-in user in a single POST and relays the server's verdict.
 * It takes no token argument but reads the access token from BtApplication's current UserInfo when
 * the request is built, so a user must be logged in before recommend is called.
 */
package com.zalbera.cycling.module.person.model.impl;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.model.IRecommendModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class RecommendModelImpl implements IRecommendModel {
    @Override
    public void recommend(String name, final ModelCallback<String> callback) {
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.REFER_URL, BtApplication.getInstance().getUserInfo().getAccess_token()))
                .addParams("refer", name)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // Status 0 passes the data string on; any other status forwards the server
                        // message.
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }
}
