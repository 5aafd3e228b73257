/*
 * Base OkHttp callback that parses the response body as JSON into the subclass's type argument and
 * turns failures into one message. The type is read from the generic superclass at construction,
 * so a subclass must fix T directly, as in new GeneralCallback<UserBean>(){...}.
 * parseNetworkResponse turns a rejected-request body or a login-required message into
 * UnLoginException. onError then logs the user out and opens the login screen before passing the
 * text to the one-argument onError.
 */
package com.zalbera.cycling.module.common.mvp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
 * @param <T> 服务器返回的json解析后的类型
 * @describe Callback
 */
public abstract class GeneralCallback<T> extends Callback<T> {
    private String errorMsg;
    private Type type;

    public GeneralCallback() {
        initType();
    }

    public GeneralCallback(String errorMsg) {
        initType();
        this.errorMsg = errorMsg;
    }

    public void initType() {
        Type type = getClass().getGenericSuperclass();
        // Throws ClassCastException when the direct superclass is not parameterised, for example
        // with a raw subclass or a subclass of a subclass.
        this.type = ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read once into a string, so it can still be searched after a parse failure.
        String bodyStr = response.body().string();
        T data = null;
        try {
            data = (T) JSON.parseObject(bodyStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure whose body contains the server's rejection text becomes
            // UnLoginException, and any other parse error is rethrown unchanged.
            if (bodyStr.contains("您当前的访问请求当中含有非法字符，已经被系统拒绝")) {
                throw new UnLoginException();
            }
            throw e;
        }
        String msg = null;
        // Only ResultBean replies are checked, and a message asking the user to log in, in Chinese
        // or English, becomes UnLoginException.
        if (data != null && data instanceof ResultBean) {
            msg = ((ResultBean) data).getMessage();
        }
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("请先登录") || msg.contains("重新登录") || msg.contains("please login")) {
                throw new UnLoginException();
            }
        }
        return data;
    }

    @Override
    public void onError(Call call, Request request, Exception e, int id) {
        String url = request.url().toString().toLowerCase();
        // The caller's message is the default, and the network checks below override it;
        // ConnectException and UnknownHostException must stay ahead of IOException because both
        // extend it.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "获取数据失败";
        }
        if (e instanceof ConnectException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof UnknownHostException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof IOException) {
            errorMsg = "服务器连接出错";
        } else if (e instanceof UnLoginException || (e instanceof JSONException && request.headers().size()==0 && url.contains("/member/login.html"))) {
            errorMsg = "账号失效，请重新登录";
            UserUtils.logout();
            UserUtils.gotoLogin(BtApplication.getInstance(),false);
            ToastUtils.showShort(errorMsg);
        }

        onError(errorMsg);
    }

    @Override
    public void onResponse(T response, int id) {
        onResponse(response);
    }

    public abstract void onError(String errorMsg);

    public abstract void onResponse(T response);

}
