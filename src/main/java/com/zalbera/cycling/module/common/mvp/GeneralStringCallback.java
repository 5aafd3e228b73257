/*
 * Callback for plain-text responses that turns request failures into one user-facing message and
 * passes the raw text on unchanged.
 */
package com.zalbera.cycling.module.common.mvp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @describe 返回字符串
 */
public abstract class GeneralStringCallback extends StringCallback {
    private String errorMsg;

    public GeneralStringCallback() {
    }

    public GeneralStringCallback(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public void onError(Call call, Request request, Exception e, int id) {
        String url = request.url().toString().toLowerCase();
        // Network errors override any caller message, and ConnectException and
        // UnknownHostException must be tested before their IOException superclass.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "获取数据失败";
        }
        if (e instanceof ConnectException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof UnknownHostException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof IOException) {
            errorMsg = "服务器连接出错";
        } else if (e instanceof JSONException && request.headers().size()==0 && url.contains("/member/login.html")) {
            errorMsg = "账号失效，请重新登录";
        }

        onError(errorMsg);
    }

    @Override
    public void onResponse(String response, int id) {
        onResponse(response);
    }

    public abstract void onError(String errorMsg);

    public abstract void onResponse(String response);
}
