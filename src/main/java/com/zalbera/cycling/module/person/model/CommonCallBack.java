/*
 * Base callback for OkHttp requests that turns a JSON reply into the caller's result type and
 * passes outcomes to an optional ModelCallback. The constructor captures the subclass's type
 * argument by reflection. parseNetworkResponse parses the body with that type and checks the
 * status, so it either returns the data or throws CommException. Errors go to onError, which tells
 * the listener and then shows a toast. A parsed result goes to onResponse and then to the
 * listener's onSuccess.
 */
package com.zalbera.cycling.module.person.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description : 网络请求回调处理
 */

@SuppressWarnings("ALL")
public abstract class CommonCallBack<T> extends Callback<T> {
    public static final String TAG = "NET_RESULT";

    /**
     * 成功
     */
    public static int SUCCESS = 0;
    /**
     * 注册成功
     */
    public static int REGISTER_SUCCESS = 7;
    /**
     * 使用第三方登录后，没有验证注册
     */
    public static int THIRD_REGISTER_SUCCESS = 14;
    /**
     * 绑定本地账号
     */
    public static int NO_REGISTER = 16;

    ModelCallback modelListener;


    public CommonCallBack() {
        init();
    }

    public CommonCallBack(ModelCallback<T> listener) {
        this.modelListener = listener;
        init();
    }

    /**
     * Reads the type argument of the direct generic superclass, so only a subclass that names a
     * concrete type, as in CommonCallBack<X>, works; a raw subclass makes the ParameterizedType
     * cast fail.
     */
    private void init() {
        //获取泛型类
        Class clz = this.getClass();
        Type type = clz.getGenericSuperclass();
        ParameterizedType pType = (ParameterizedType) type;
        clazz = pType.getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException, CommException {
        // The body can be read only once, so the string is kept for both logging and parsing.
        String string = response.body().string();
        Log.e(TAG, string);
        ResultBean bean = (ResultBean) JSON.parseObject(string, clazz);
        if (bean.getStatus() == SUCCESS || bean.getStatus() == THIRD_REGISTER_SUCCESS
                || bean.getStatus() == NO_REGISTER)
            return (T) bean.getData();
        else if (bean.getStatus() == REGISTER_SUCCESS) {//注册成功
            // Status 7 becomes the message "7", which onError recognises and shows no toast for,
            // though the listener still receives onFailure("7") first.
            throw new CommException(REGISTER_SUCCESS + "");
        } else
            throw new CommException(bean.getMessage());
    }

    @Override
    public void onError(Call call, Request request, Exception e, int id) {
        if (modelListener != null)
            modelListener.onFailure(e.getMessage());

        if (e instanceof CommException) {
            if ((REGISTER_SUCCESS + "").equals(e.getMessage())) {
                //注册成功
            } else {
                if (!TextUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }
        } else {
            ToastUtils.showShort("网络错误");
        }

    }

    @Override
    public void onResponse(T response, int id) {
        if (modelListener != null)
            modelListener.onSuccess(response);
    }

    Type clazz;
}
