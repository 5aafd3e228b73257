// Stand-in for okhttputils' Callback (com.zhy.http.okhttp.callback): parseNetworkResponse runs on
// OkHttp's thread, the other methods on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Request request, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** progress is a fraction from 0 to 1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs after onResponse or onError. */
    public void onAfter(int id) {
    }
}
