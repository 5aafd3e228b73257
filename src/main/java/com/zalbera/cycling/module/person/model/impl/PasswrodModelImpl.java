/*
 * Sends password reset and password change requests as form POSTs through OkHttpUtils, and passes
 * each server reply to the caller's ModelCallback. Each method builds its URL with
 * ZalbeRaUtil.createSignUrl from an endpoint and a token, adds form fields, and runs the request
 * with a CommonCallBack that wraps the listener.
 */
package com.zalbera.cycling.module.person.model.impl;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.person.model.CommonCallBack;
import com.zalbera.cycling.module.person.model.IPasswordModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class PasswrodModelImpl implements IPasswordModel {

    @Override
    public void findByEmail(String email, ModelCallback listener) {
        PostFormBuilder builder = OkHttpUtils.post();
        // The email path uses the temporary token from UserInfo, not a logged-in user's access
        // token.
        builder.url(ZalbeRaUtil.createSignUrl(Url.PASSWORD_RESET, UserInfo.getTempToken()));
        builder.addParams("email", email);
        // The empty braces make an anonymous subclass, so ResultBean<String> is kept in its
        // generic superclass and can be read at runtime through reflection.
        CommonCallBack<ResultBean<String>> commonCallBack = new CommonCallBack<ResultBean<String>>(listener) {
        };
        builder.build().execute(commonCallBack);
    }

    @Override
    public void resetByMobile(final String mobile, final String code, final String passwword, ModelCallback listener) {
        PostFormBuilder builder = OkHttpUtils.post();
        // The mobile reset is signed with the temporary token, like findByEmail; the SMS code and
        // the new password travel as plain form fields.
        builder.url(ZalbeRaUtil.createSignUrl(Url.MOBILE_RESET, UserInfo.getTempToken()));
        builder.addParams("mobile", mobile);
        builder.addParams("code", code);
        builder.addParams("password", passwword);
        CommonCallBack<ResultBean<String>> commonCallBack = new CommonCallBack<ResultBean<String>>(listener) {
        };
        builder.build().execute(commonCallBack);
    }

    @Override
    public void resetByOld(String oldpassword, String password, ModelCallback listener) {
        PostFormBuilder builder = OkHttpUtils.post();
        // This call needs a logged-in user: it reads the access token from BtApplication's current
        // UserInfo, so it fails if no user is stored.
        builder.url(ZalbeRaUtil.createSignUrl(Url.PASSWORD_RESET_CURRENTLY, BtApplication.getInstance().getUserInfo().getAccess_token()));
        builder.addParams("oldpassword", oldpassword);
        builder.addParams("password", password);
        CommonCallBack<ResultBean<String>> commonCallBack = new CommonCallBack<ResultBean<String>>(listener) {
        };
        builder.build().execute(commonCallBack);
    }
}
