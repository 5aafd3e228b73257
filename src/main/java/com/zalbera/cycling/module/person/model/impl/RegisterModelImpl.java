/*
 * Registers a new account from username, password, mobile number and code in one form POST. The
 * URL is built with the temporary token kept in UserInfo, which TokenModelImpl.getToken stores, so
 * that call has to have completed before register runs. On status 0 the caller gets both the
 * ThirdLoginResp data and the coin value from the envelope.
 */
package com.zalbera.cycling.module.person.model.impl;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.model.IRegisterModel;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterModelImpl implements IRegisterModel {

    @Override
    public void register(String name, String password, String mobile, String code, final ModelCallback<ThirdLoginResp> callback) {
        // The keys code, mobile, username and password are the field names the request carries;
        // map order does not matter in a form body.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("username", name);
        params.put("password", password);
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.USER_REGISTER, UserInfo.getTempToken()))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ThirdLoginResp>>() {
                    @Override
                    public void onResponse(ResultBean<ThirdLoginResp> response) {
                        if (response.getStatus() == 0) {
                            // The two-argument onSuccess also hands over response.getCoin(), which
                            // login does not pass on.
                            callback.onSuccess(response.getData(), response.getCoin());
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
