/*
 * OkHttp interceptor that adds the user's access_token as a query parameter to outgoing requests.
 */
package com.zalbera.cycling.module.common.helper;

import com.zalbera.cycling.module.common.bean.UserInfo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe 在参数中添加access_token
 */
public class AccessTokenInterceptor implements Interceptor{
    private UserInfo userInfo;

    public AccessTokenInterceptor(UserInfo userInfo){
        this.userInfo = userInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // The token is added only when it is non-empty and the URL has none yet, so a token
        // already in the URL is kept and not duplicated.
        if(userInfo.getAccess_token()!=null&&!"".equals(userInfo.getAccess_token())&&url.queryParameter("access_token")==null){
            HttpUrl build = url.newBuilder().addQueryParameter("access_token", userInfo.getAccess_token()).build();
            request = request.newBuilder().url(build).build();
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }
}
