/*
 * Sends a username and password login as a form POST and turns the server's ResultBean envelope
 * into a ModelCallback result. The request carries grant_type "password" plus Url.CLIENT_ID_CENTER
 * to the same endpoint TokenModelImpl posts to with "client_credentials", so grant_type is what
 * tells those two requests apart.
 */
package com.zalbera.cycling.module.person.model.impl;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.model.ILoginModel;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl implements ILoginModel {
    @Override
    public void login(String name, String password, final ModelCallback<ThirdLoginResp> callback) {
        // A new map is built on each call, so separate logins never share parameter values.
        Map<String,String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("client_id",Url.CLIENT_ID_CENTER);
        params.put("username",name);
        params.put("password",password);
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createSignUrl(Url.USER_TOKEN_AND_LOGIN))
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ThirdLoginResp>>() {
                    @Override
                    public void onResponse(ResultBean<ThirdLoginResp> response) {
                        // Status 16 is accepted as success alongside 0, and both hand getData() to
                        // the caller; any other status forwards the server's message instead.
                        if (response.getStatus() == 0 || response.getStatus() == 16) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors raised through GeneralCallback reach the caller on the same
                        // onFailure as server-rejected logins.
                        callback.onFailure(msg);
                    }
                });
    }
}
