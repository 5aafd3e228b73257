/*
 * Submits a rating for a lease order and uploads a photo to the lease server. Each is a form POST
 * with the access token in the query string. Both methods parse the JSON reply into a
 * BaseLeaseDataResult and treat status 0 as success. addComment hands the server's message text to
 * the listener, while uploadImg hands over the parsed ImageDataResult. addComment takes photo ids
 * as a ready-made string, not files.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.ImageDataResult;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class OrderCommentModelImpl implements IOrderCommentModel {

    /**
     * station_id, order_sn and the three scores are always sent. content and photo_ids are
     * optional and are left out of the form when null or empty.
     */
    @Override
    public void addComment(String station_id, String order_sn, float total_score, float service_score, float
            bike_score, @Nullable String content, @Nullable String photo_ids, final BaseGetListener<String> listener) {
        RequestParams params = new RequestParams();
        params.put("station_id", station_id);
        params.put("order_sn", order_sn);
        // Each score is doubled before sending, so a caller's 3.5 goes out as 7.0 and 5 goes out
        // as 10.0.
        params.put("total_score", total_score * 2);
        params.put("service_score", service_score * 2);
        params.put("bike_score", bike_score * 2);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(photo_ids)) {
            params.put("photo_ids", photo_ids);
        }
        HttpClient.post("http://rent.bikelease.example/api/app/addRating?access_token=" + LeaseUserUtils
                        .getLoginResult()
                        .getAccess_token()
                , params, new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        try {
                            // The reply carries no data payload, so it is parsed with Void and
                            // only status and message are read.
                            BaseLeaseDataResult<Void> result = JSON.parseObject(data, new
                                    TypeReference<BaseLeaseDataResult<Void>>() {
                                    });
                            if (result.getStatus() == 0) {
                                // On success the listener gets the server's message text, not any
                                // data.
                                listener.onSuccess(result.getMessage());
                            } else {
                                listener.onFail(result.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed is reported with a fixed retry
                            // message.
                            listener.onFail("数据传输错误，请重试！");
                        }
                    }

                    @Override
                    public void onFailed(Throwable error, String content) {
                        super.onFailed(error, content);
                        // A null or empty error body falls back to a fixed submit-failed message.
                        listener.onFail(TextUtils.isEmpty(content) ? "提交评论失败，请重试！" : content);
                    }
                }

        );
    }

    /**
     * Sends the file at imgPath as the multipart field named file, with the access token in the
     * query string.
     */
    @Override
    public void uploadImg(String imgPath, final BaseGetListener<ImageDataResult> listener) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(imgPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, the listener is told at once, before this method
            // returns.
            listener.onFail("图片文件获取失败！");
            // Returning here means no request is made without the file attached.
            return;
        }
        HttpClient.post("http://rent.bikelease.example/api/app/uploadImg?access_token=" + LeaseUserUtils
                        .getLoginResult()
                        .getAccess_token()
                , params, new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        try {
                            BaseLeaseDataResult<ImageDataResult> result = JSON.parseObject(data, new
                                    TypeReference<BaseLeaseDataResult<ImageDataResult>>() {
                                    });
                            if (result.getStatus() == 0) {
                                // On status 0 the listener receives the parsed ImageDataResult.
                                listener.onSuccess(result.getData());
                            } else {
                                listener.onFail(result.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors become a fixed retry message.
                            listener.onFail("数据传输失败，请重试！");
                        }
                    }

                    @Override
                    public void onFailed(Throwable error, String content) {
                        super.onFailed(error, content);
                        // An empty error body falls back to a fixed upload-failed message.
                        listener.onFail(TextUtils.isEmpty(content) ? "图片上传失败，请重试！" : content);
                    }
                }

        );
    }
}
