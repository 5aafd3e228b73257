/*
 * Runs a two-step mobile login. getLoginCode posts the number to request a code; login then posts
 * the number with that code and returns LoginResultData. Neither request carries an access token.
 * Both parse the body into BaseLeaseDataResult and treat status 0 as success.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

public class LoginModelImpl implements ILoginModel {

    @Override
    public void getLoginCode(String mobile_num, final BaseGetListener<String> listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", mobile_num);
        HttpClient.post("http://api.lease.example/api/auth/loginsms", requestParams, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    BaseLeaseDataResult<String> baseLeaseDataResult = JSON.parseObject(data, new TypeReference<BaseLeaseDataResult<String>>() {
                    });
                    if (baseLeaseDataResult.getStatus() == 0) {
                        // Success reports the server message, not the data field, even though data
                        // is typed as String.
                        listener.onSuccess(baseLeaseDataResult.getMessage());
                    } else {
                        listener.onFail(baseLeaseDataResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("数据传输出错！");
                }

            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // A transport failure here always uses a fixed message and drops msg, unlike login
                // below, which keeps a non-empty msg.
                listener.onFail("获取验证码失败，请重试！");
            }
        });
    }

    @Override
    public void login(String mobile_num, String code, final BaseGetListener<LoginResultData> listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", mobile_num);
        requestParams.put("code", code);
        HttpClient.post("http://api.lease.example/api/auth/login", requestParams, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    BaseLeaseDataResult<LoginResultData> baseLeaseDataResult = JSON.parseObject(data, new TypeReference<BaseLeaseDataResult<LoginResultData>>() {
                    });
                    if (baseLeaseDataResult.getStatus() == 0) {
                        // The LoginResultData is handed straight to the listener, and this class
                        // keeps no copy of it.
                        listener.onSuccess(baseLeaseDataResult.getData());
                    } else {
                        listener.onFail(baseLeaseDataResult.getMessage());
                    }
                } catch (Exception e) {
                    // A body that fails to parse, or an exception thrown by the listener's
                    // onSuccess, ends here with a fixed message.
                    e.printStackTrace();
                    listener.onFail("传输错误，请重新登录！");
                }

            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                listener.onFail(TextUtils.isEmpty(msg) ? "登录失败！请重试" : msg);
            }
        });
    }
}
