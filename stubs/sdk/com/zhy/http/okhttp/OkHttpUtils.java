// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: every request goes to
// OkHttp 3.14.9, and callbacks are delivered on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /** Sets the client that every later request uses, and returns the shared instance. */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    /** The shared instance; a plain OkHttpClient until initClient is called. */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils(null);
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * Runs the request on OkHttp's threads. Parsing happens there too; onResponse or onError and
     * then onAfter run on the main thread. A cancelled call reports nothing.
     */
    public void execute(Request request, int id, Callback<?> callback) {
        @SuppressWarnings("unchecked")
        final Callback<Object> cb = (Callback<Object>) callback;
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) sendError(call, e, cb, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) return;
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("HTTP " + response.code() + " for " + call.request().url()), cb, id);
                        return;
                    }
                    if (cb == null) return;
                    Object result = cb.parseNetworkResponse(response, id);
                    delivery.post(() -> {
                        cb.onResponse(result, id);
                        cb.onAfter(id);
                    });
                } catch (Exception e) {
                    sendError(call, e, cb, id);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void sendError(Call call, Exception e, Callback<Object> cb, int id) {
        if (cb == null) return;
        delivery.post(() -> {
            cb.onError(call, call.request(), e, id);
            cb.onAfter(id);
        });
    }

    /** Posts to the main thread, as the callbacks' progress reports need. */
    public void runOnMain(Runnable r) {
        delivery.post(r);
    }
}
