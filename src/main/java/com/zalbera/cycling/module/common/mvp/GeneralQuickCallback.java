/*
 * Parses responses like GeneralCallback but reports through a ModelCallback. The JSON type comes
 * from the generic superclass at construction, so subclasses must fix T directly. Login-required
 * replies and rejected-request bodies raise UnLoginException, which makes onError log out and open
 * the login screen. Failures go straight to the listener's onFailure, while successes go to the
 * subclass's onResponse together with the listener.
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

public abstract class GeneralQuickCallback<T> extends Callback<T> {
    /**
     * Resolved once at construction and protected so that subclasses can read it.
     */
    protected Type type;

    private String errorMsg;
    private ModelCallback<T> modelListener;

    public GeneralQuickCallback(ModelCallback<T> modelListener) {
        initType();
        this.modelListener = modelListener;
    }

    public GeneralQuickCallback(ModelCallback<T> modelListener, String errorMsg) {
        initType();
        this.modelListener = modelListener;
        this.errorMsg = errorMsg;
    }

    public void initType() {
        Type type = getClass().getGenericSuperclass();
        // Throws ClassCastException when the direct superclass is not parameterised, as with a raw
        // or doubly derived subclass.
        this.type = ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body is kept as a string, so after a failed parse it can be checked for the server's
        // rejection text.
        String bodyStr = response.body().string();
        T data = null;
        try {
            data = (T) JSON.parseObject(bodyStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            if (bodyStr.contains("您当前的访问请求当中含有非法字符，已经被系统拒绝")) {
                throw new UnLoginException();
            }
            throw e;
        }
        String msg = null;
        // Only a ResultBean reply is scanned for a message asking the user to log in.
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
        // The caller's message is the default, and the specific network exceptions must be tested
        // before their IOException superclass.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "获取数据失败";
        }
        if (e instanceof ConnectException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof UnknownHostException) {
            errorMsg = "网络连接不可用";
        } else if (e instanceof IOException) {
            errorMsg = "服务器连接出错";
        }  else if ((e instanceof JSONException && request.headers().size()==0 && url.contains("/member/login.html")) || e instanceof UnLoginException) {
            errorMsg = "账号失效，请重新登录";
            UserUtils.logout();
            UserUtils.gotoLogin(BtApplication.getInstance(),false);
            ToastUtils.showShort(errorMsg);
        }

        // With a null listener the error is dropped silently.
        if (modelListener != null) {
            modelListener.onFailure(errorMsg);
        }
    }

    @Override
    public void onResponse(T response, int id) {
        // Success is not passed to the listener here, so the subclass decides what it receives.
        onResponse(response,modelListener);
    }

    public abstract void onResponse(T response, ModelCallback<T> listener);
}
