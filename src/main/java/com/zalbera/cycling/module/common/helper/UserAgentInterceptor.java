/*
 * Adds a User-Agent header with the app's version name to every request that passes through this
 * OkHttp interceptor.
 */
package com.zalbera.cycling.module.common.helper;

import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.overall.BtApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe 请求头 User-Agent 带上应用版本，格式同 HttpHeader
 */
public class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor() {
        AppUtils.AppInfo info = AppUtils.getAppInfo(BtApplication.getInstance());
        // Built once per interceptor instance. If AppUtils returns no info, the version is empty
        // and the header reads "ZalbeRa/ (Droid)".
        userAgent = "ZalbeRa/{v} (Droid)".replace("{v}", info == null ? "" : info.getVersionName());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent the request already carries instead of adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(request);
    }
}
