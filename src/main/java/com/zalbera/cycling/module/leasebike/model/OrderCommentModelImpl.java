/*
 * Sends a rental order's rating and uploads review photos to the lease service, turning each
 * server reply into a ModelCallback result. Both requests are form POSTs with the stored access
 * token appended to the endpoint URL. A reply with status 0 counts as success, and any other
 * status passes the server's message to onFailure. Transport errors reach onFailure through
 * GeneralCallback.onError.
 */
package com.zalbera.cycling.module.leasebike.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.ImageDataResult;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

public class OrderCommentModelImpl implements IOrderCommentModel {

    /**
     * Each score is doubled before sending and goes out as Java's float text, so a 4.5 rating is
     * posted as "9.0" and a 3 as "6.0". On success the listener receives the server's message
     * rather than data.
     */
    @Override
    public void addComment(String station_id, String order_sn, float total_score, float service_score,
                           float bike_score, @Nullable String content, @Nullable String photo_ids, final ModelCallback<String> listener) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Url.LEASE_ADD_RATING + LeaseUserUtils.getLoginResult().getAccess_token())
                .addParams("station_id", station_id)
                .addParams("order_sn", order_sn)
                .addParams("total_score", (total_score * 2) + "")
                .addParams("service_score", (service_score * 2) + "")
                .addParams("bike_score", (bike_score * 2) + "");
        // TextUtils.isEmpty is true for both null and "", so a missing or blank comment or photo
        // list is left out of the form instead of being sent empty.
        if (!TextUtils.isEmpty(content)) {
            postFormBuilder.addParams("content", content);
        }
        if (!TextUtils.isEmpty(photo_ids)) {
            postFormBuilder.addParams("photo_ids", photo_ids);
        }
        postFormBuilder.build().execute(new GeneralCallback<ResultBean<Void>>("评论失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<Void> response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.getMessage());
                } else {
                    listener.onFailure(response.getMessage());
                }
            }
        });
    }

    @Override
    public void uploadImg(String imgPath, final ModelCallback<ImageDataResult> listener) {
        File imgFile = new File(imgPath);
        // A missing file is reported to the listener at once, on the calling thread, and the
        // return keeps any request from being built.
        if (!imgFile.exists()) {
            listener.onFailure("上传文件不存在");
            return;
        }
        // The image is sent as a multipart part named "file" under its own file name. On status 0
        // the parsed ImageDataResult is handed to onSuccess as is.
        OkHttpUtils.post().url(Url.LEASE_UPLOAD_IMG + LeaseUserUtils.getLoginResult().getAccess_token())
                .addFile("file", imgFile.getName(), imgFile).build()
                .execute(new GeneralCallback<ResultBean<ImageDataResult>>("图片上传失败") {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<ImageDataResult> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
