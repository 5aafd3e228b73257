/*
 * Handles accounts tied to an external identity: logging in with the external token and user id,
 * creating a new local account for such an identity, and linking it to an existing username and
 * password. The three working methods all send owner, owner_token and owner_uid, build the URL
 * with the temporary token from UserInfo, and unwrap the ResultBean into a ModelCallback. That
 * temporary token must already be stored, as TokenModelImpl.getToken arranges, because none of
 * these methods fetch it.
 */
package com.zalbera.cycling.module.person.model.impl;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.model.IThirdLoginOrRegisterModel;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginOrRegisterModelImpl implements IThirdLoginOrRegisterModel {
    @Override
    public void thirdLogin(String type, String accessToken, String openid, String unionid, final ModelCallback<ThirdLoginResp> callback) {
        // type, accessToken and openid are sent under owner, owner_token and owner_uid, the names
        // the request uses.
        Map<String, String> params = new HashMap<>();
        params.put("owner", type);
        params.put("owner_token", accessToken);
        params.put("owner_uid", openid);
        // unionid is optional: when it is null or empty the field is left out entirely instead of
        // being sent blank, so unionid "" yields a body with only the three identity fields.
        if (!TextUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.THIRD_LOGIN, UserInfo.getTempToken()))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ThirdLoginResp>>() {
                    @Override
                    public void onResponse(ResultBean<ThirdLoginResp> response) {
                        // Status 14 is treated as success together with 0; both reach onSuccess
                        // with whatever data the envelope holds, and the status itself is not
                        // passed on.
                        if (response.getStatus() == 0 || response.getStatus() == 14) {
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
    public void thirdRegister(String type, String accessToken, String openid, String userName, String unionid, final ModelCallback<ThirdLoginResp> callback) {
        // Sends the same three identity fields as thirdLogin plus the chosen username, with the
        // same optional unionid handling.
        Map<String, String> params = new HashMap<>();
        params.put("owner", type);
        params.put("owner_token", accessToken);
        params.put("owner_uid", openid);
        params.put("username", userName);
        if (!TextUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.THIRD_REGISTER, UserInfo.getTempToken()))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ThirdLoginResp>>() {
                    @Override
                    public void onResponse(ResultBean<ThirdLoginResp> response) {
                        if (response.getStatus() == 0) {
                            // Only status 0 succeeds here, and as in RegisterModelImpl the coin
                            // value is passed along with the data.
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

    @Override
    public void thirdConnect(String type, String accessToken, String openid, String name, String password, final ModelCallback<String> callback) {
        // Links the external identity to an existing account by sending that account's username
        // and password with the identity fields; unionid is not sent on this path.
        Map<String, String> params = new HashMap<>();
        params.put("owner", type);
        params.put("owner_token", accessToken);
        params.put("owner_uid", openid);
        params.put("username", name);
        params.put("password", password);
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.THIRD_CONNECT, UserInfo.getTempToken()))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // On success the data string is passed on unchanged.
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
    public void thirdDisConnect(String type, final ModelCallback<String> listener) {

    }
}
