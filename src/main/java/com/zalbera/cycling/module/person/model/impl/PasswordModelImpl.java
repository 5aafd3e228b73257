/*
 * Wraps three password-changing requests: a reset by email, a reset by mobile with a code, and a
 * change that supplies the old password. Each posts form fields to an endpoint whose URL comes
 * from ZalbeRaUtil.createSignUrl with the caller-supplied token. Each maps status 0 to onSuccess
 * with the data string and every other status to onFailure with the server message. No state is
 * kept between calls, so the caller must already hold the token it passes in.
 */
package com.zalbera.cycling.module.person.model.impl;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.model.IPasswordModel;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PasswordModelImpl implements IPasswordModel {
    @Override
    public void findByEmail(String email, String token, final ModelCallback<String> callback) {
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.PASSWORD_RESET, token))
                .addParams("email", email)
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
    public void resetByMobile(String mobile, String code, String password, String token, final ModelCallback<String> callback) {
        // All three values go in one form body and none are checked locally, so empty strings
        // reach the server as they are.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.MOBILE_RESET, token))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // Only status 0 counts as success here, unlike login, which also accepts
                        // 16.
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
    public void resetByOld(String oldPassword, String newPassword, String token, final ModelCallback<String> callback) {
        // Keys differ from the parameter names: oldPassword goes out as "oldpassword" and
        // newPassword as "password", so renaming these keys changes what the server receives.
        Map<String, String> params = new HashMap<>();
        params.put("oldpassword", oldPassword);
        params.put("password", newPassword);
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.PASSWORD_RESET_CURRENTLY, token))
                .params(params)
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

                    // Request-level errors come back through the same onFailure as server
                    // refusals.
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }
}
