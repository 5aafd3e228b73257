/*
 * Handles mobile-number checks: requesting a code for a number, checking a code the user entered,
 * asking whether a number is already registered, and binding a number to an account. Each call
 * posts a few form fields to its own endpoint. getValidate and bindMobile build the URL with a
 * caller-supplied token, while isValidate and isMobileRegister use the temporary token stored in
 * UserInfo. All four turn status 0 into onSuccess with the data string, and isMobileRegister also
 * singles out status 7.
 */
package com.zalbera.cycling.module.person.model.impl;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.model.IValidateModel;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class ValidateModelImpl implements IValidateModel {

    @Override
    public void getValidate(String token, String phoneNumber, int type, final ModelCallback<String> callback) {
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.GET_VALIDATE_CODE, token))
                .addParams("mobile", phoneNumber)
                .addParams("type", type + "")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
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

    @Override
    public void isValidate(final String phoneNumber, final String validateCode, final ModelCallback<String> callback) {
        // No token is passed in, so UserInfo must already hold a temporary token, as
        // TokenModelImpl.getToken arranges.
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.IS_VALIDATE_CODE, UserInfo.getTempToken()))
                .addParams("mobile", phoneNumber)
                .addParams("code", validateCode)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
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

    @Override
    public void isMobileRegister(String mobile, final ModelCallback<String> callback) {
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.CHECK_MOBILE_REGISTER, UserInfo.getTempToken()))
                .addParams("mobile", mobile)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else if (response.getStatus() == 7) {
                            callback.onFailure("7");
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

    @Override
    public void bindMobile(String token, String mobile, String code, final ModelCallback<String> callback) {
        // Uses the caller's token rather than the temporary one in UserInfo, unlike isValidate,
        // while sending the same mobile and code fields.
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.BIND_MOBILE, token))
                .addParams("mobile", mobile)
                .addParams("code", code)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // Status 0 passes the data string on; anything else forwards the server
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
