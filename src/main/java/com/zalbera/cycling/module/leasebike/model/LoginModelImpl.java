/*
 * Implements login as two POSTs that carry no token. One asks for a verification code to be sent
 * to a mobile number, and the other exchanges the number and code for a LoginResultData. Neither
 * method stores anything; the login data goes only to the listener, and nothing in this class
 * writes it to LeaseUserUtils.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Model类,用于发送网络请求
 */

public class LoginModelImpl implements ILoginModel {
    @Override
    public void getLoginCode(String mobileNum, ModelCallback<String> listener) {
        OkHttpUtils.post().url(Url.LEASE_GET_LOGIN_CODE)
                .addParams("mobile", mobileNum)
                .build().execute(new GeneralCallback<ResultBean<String>>("获取验证码失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                if (response.getStatus() == 0) {
                    // The payload of the code request is not used; on success the server's message
                    // text goes to the listener.
                    listener.onSuccess(response.getMessage());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }

    @Override
    public void login(String mobileNum, String checkCode, ModelCallback<LoginResultData> listener) {
        OkHttpUtils.post().url(Url.LEASE_LOGIN)
                .addParams("code", checkCode)
                .addParams("mobile", mobileNum)
                .build().execute(new GeneralCallback<ResultBean<LoginResultData>>("登录失败！请重试") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<LoginResultData> response) {
                // On status 0 the login data is passed to the listener exactly as parsed, with no
                // checks on its contents.
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }
}
