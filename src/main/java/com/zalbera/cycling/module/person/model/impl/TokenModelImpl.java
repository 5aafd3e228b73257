/*
 * Makes sure a temporary client token is stored in UserInfo before other requests need it. If the
 * stored token is missing or expired, it posts a client_credentials grant to the login endpoint
 * and saves the returned access token and expires_in. Otherwise it reports success at once without
 * any request. The callback may be null, in which case the token is still refreshed but no result
 * is delivered.
 */
package com.zalbera.cycling.module.person.model.impl;

import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.model.ITokenModel;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class TokenModelImpl implements ITokenModel {
    @Override
    public void getToken(final ModelCallback<String> callback) {
        //如果没有或者过期， 则请求新的
        if (TextUtils.isEmpty(UserInfo.getTempToken()) || UserInfo.isTempTokenExpires()) {
            Map<String,String> params = new HashMap<>();
            params.put("grant_type", "client_credentials");
            params.put("client_id",Url.CLIENT_ID_CENTER);
            OkHttpUtils.post()
                    .url(ZalbeRaUtil.createSignUrl(Url.USER_TOKEN_AND_LOGIN))
                    .params(params)
                    .tag(this)
                    .build()
                    .execute(new GeneralCallback<ResultBean<ThirdLoginResp>>() {
                        @Override
                        public void onResponse(ResultBean<ThirdLoginResp> response) {
                            // On status 0 the token and its expiry are written to UserInfo before
                            // the callback fires, so code reacting to onSuccess can already read
                            // them through UserInfo.getTempToken.
                            if (response.getStatus() == 0) {
                                ThirdLoginResp resp = response.getData();
                                Log.e("获取到的token:", "received");
                                UserInfo.setTempToken(resp.getToken().getAccess_token());
                                UserInfo.setTempTokenExpires(resp.getToken().getExpires_in());
                                // onSuccess always receives an empty string; the token itself is
                                // read from UserInfo, not from the callback argument.
                                if (callback != null)
                                    callback.onSuccess("");
                            } else {
                                if (callback != null)
                                    callback.onFailure(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Log.i("TokenModelImpl", "onFailure: " + msg);
                            if (callback == null)
                                return;
                            callback.onFailure(msg);
                        }
                    });
        } else {
            // With a valid stored token no network call is made and success is reported
            // synchronously on the caller's thread.
            if (callback != null)
                callback.onSuccess("");
        }
    }
}
