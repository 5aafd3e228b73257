/*
 * Calls the Weibo users/show endpoint with OkHttp and reports back through the SDK's
 * RequestListener. show builds a GET URL from the app key, the token and the uid, and enqueues it
 * on a client shared by all instances. Every outcome is posted to the main looper, so listener
 * methods run on the UI thread. Successful answers deliver the raw body text, and parsing is left
 * to the caller.
 */
package com.zalbera.cycling.wbapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微博 OpenAPI 用户接口：users/show 按 uid 取用户资料。
 * The answer's body goes to the listener on the main thread; a non-200 answer (the API's error
 * JSON) or a network failure arrives as a WeiboException carrying that text.
 */
public class UsersAPI {
    private static final String API_USERS_SHOW = "https://api.weibo.com/2/users/show.json";
    /**
     * One static client, so all instances share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String appKey;
    private final Oauth2AccessToken accessToken;
    /**
     * OkHttp callbacks run on its worker threads; this handler moves delivery to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * 根据用户 ID 获取用户信息
     */
    public void show(long uid, final RequestListener listener) {
        // addQueryParameter encodes each value; uid 123 becomes uid=123.
        HttpUrl url = HttpUrl.get(API_USERS_SHOW).newBuilder()
                .addQueryParameter("source", appKey)
                .addQueryParameter("access_token", accessToken.getToken())
                .addQueryParameter("uid", String.valueOf(uid))
                .build();
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf gives the exception's class and message, so network failures
                // reach the listener as text.
                deliverError(listener, new WeiboException(String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, on the worker thread and before the status check, so both
                // branches have the text.
                final String body = response.body().string();
                // isSuccessful covers codes 200 to 299. Other codes carry the API's error JSON,
                // which ErrorInfo.parse can read.
                if (response.isSuccessful()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(body);
                        }
                    });
                } else {
                    deliverError(listener, new WeiboException(body));
                }
            }
        });
    }

    private void deliverError(final RequestListener listener, final WeiboException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(e);
            }
        });
    }
}
