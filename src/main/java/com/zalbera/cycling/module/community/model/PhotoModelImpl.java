/*
 * Downloads an image as a Bitmap over HTTP GET and hands it to a ModelImageCallback together with
 * the URL it came from.
 */
package com.zalbera.cycling.module.community.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelImageCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.Request;

public class PhotoModelImpl implements IPhotoModel {
    @Override
    public void downloadPhoto(final String url, final ModelImageCallback callback) {
        // A null or empty URL fails at once with a fixed message, and no request is made.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure("图片地址为空");
            return;
        }
        OkHttpUtils.get().url(url).tag(this).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Request request, Exception e, int id) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Bitmap response, int id) {
                // The requested url is passed back alongside the bitmap.
                callback.onSuccess(url, response);
            }
        });
    }
}
