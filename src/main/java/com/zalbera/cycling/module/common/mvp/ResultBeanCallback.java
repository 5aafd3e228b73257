/*
 * Turns an HTTP response whose body is a JSON envelope with status, message and data into a typed
 * result, and turns every failure into a status code plus a message for the user.
 * parseNetworkResponse runs first. It either returns the parsed data, which reaches the subclass
 * through onResponse(T), or it throws. A thrown exception arrives at onError(Call, ...), which
 * maps it to onError(int, String). The errorMsg field is shared between these two steps, so a
 * server message stored during parsing is the one reported later.
 */
package com.zalbera.cycling.module.common.mvp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.UnLoginException;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口数据返回回调
 */

public abstract class ResultBeanCallback<T> extends Callback<T> {

    public static final int STATUS_ERROR_DEFAULT = -10;
    private Type type;
    private String errorMsg;

    public ResultBeanCallback() {
        initType();
    }

    public ResultBeanCallback(String errorMsg) {
        initType();
        this.errorMsg = errorMsg;
    }

    /**
     * Reads T from the generic superclass, so this works only when a subclass fixes the type
     * argument, as in new ResultBeanCallback<List<Item>>() {}; a raw subclass makes the
     * ParameterizedType cast fail.
     */
    public void initType() {
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        type = superClass.getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        JSONObject jsonObject = JSON.parseObject(string);
        if (jsonObject == null) throw new RuntimeException();
        int status = jsonObject.getInteger("status");
        String message = jsonObject.getString("message");
        // A message containing any of these login phrases is checked before the status, so even a
        // status of 0 is treated as logged out.
        if (!TextUtils.isEmpty(message) && (message.contains("请先登录") || message.contains("重新登录") || message.contains("please login"))) {
            throw new UnLoginException();
        }
        // Example: {"status":3,"message":"x"} stores x in errorMsg and ends in onError(3, "x").
        if (status != 0) {
            this.errorMsg = message;
            throw new AppLayerException(message, status);
        }
        try {
            return (T) JSON.parseObject(jsonObject.getString("data"), type);
        } catch (Exception e) {
            e.printStackTrace();
            // Data that fails to parse is also treated as logged out when the raw body holds this
            // rejection text; any other parse error is rethrown unchanged.
            if (string.contains("您当前的访问请求当中含有非法字符，已经被系统拒绝")) {
                throw new UnLoginException();
            } else {
                throw e;
            }
        }
    }

    @Override
    public void onError(Call call, Request request, Exception e, int id) {
        String url = request.url().toString().toLowerCase();
        // This default applies only when neither the constructor nor a failed parse set a message;
        // the network branches below replace it.
        if (TextUtils.isEmpty(errorMsg)) errorMsg = "获取数据失败";
        int status = STATUS_ERROR_DEFAULT;
        if (e instanceof ConnectException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof UnknownHostException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof IOException) {
            errorMsg = "服务器连接出错";
        } else if (e instanceof UnLoginException || e instanceof JSONException && (request.headers().size() == 0 && url.contains("/member/login.html"))) {//未登录
            errorMsg = "账号失效，请重新登录";
            UserUtils.logout();
            UserUtils.gotoLogin(BtApplication.getInstance(), false);
            ToastUtils.showShort(errorMsg);
        } else if (e instanceof AppLayerException) {
            // Only server-side errors carry their own status; every other failure reports
            // STATUS_ERROR_DEFAULT.
            status = ((AppLayerException) e).status;
        }
        onError(status, errorMsg);
    }

    public abstract void onError(int status, String errMsg);

    @Override
    public void onResponse(T response, int id) {
        onResponse(response);
    }

    public abstract void onResponse(T response);

    private final static class AppLayerException extends RuntimeException { //应用层异常，错误需要报错
        private int status;

        AppLayerException(String msg, int status) {
            super(msg);
            this.status = status;
        }
    }
}
