/*
 * Sends the live feed's write requests: uploading one photo, publishing a text post with photo
 * ids, liking a post, and casting a like vote. Each method builds an OkHttpUtils POST to a Url
 * constant with the access token appended, and tags the request with this model instance, so
 * cancelTag on that instance aborts any call still pending. Each maps the server's ResultBean to
 * the ModelCallback: status 0 goes to onSuccess, while any other status and any transport error go
 * to onFailure with a message. Calls are asynchronous, and results arrive only through the
 * listener.
 */
package com.zalbera.cycling.module.live.model.impl;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.live.bean.LivePhotoBean;
import com.zalbera.cycling.module.live.model.ILiveControlModel;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveControlModelImpl implements ILiveControlModel {

    @Override
    public void postLivePhoto(String token, String ztid, File photo, final ModelCallback<LivePhotoBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("ztid", ztid);
        // The token is joined straight onto the end of the URL string, so the Url constant must
        // end where the token value belongs.
        OkHttpUtils.post().url(Url.POST_LIVE_PHOTO + token).params(map).addFile("file", photo.getName(), photo).tag(this).build()
                .execute(new GeneralCallback<ResultBean<LivePhotoBean>>("上传图片失败") {

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<LivePhotoBean> response) {
                        // On success this call hands the listener the response's data object,
                        // unlike the other three calls, which pass the server message.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postLive(String token, String ztid, String text, List<String> photoIds, final ModelCallback<String> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("ztid", ztid);
        map.put("text", text);

        // Photo ids become numbered fields in list order, starting at 1 because of the
        // pre-increment: ["a", "b"] yields picid1=a and picid2=b. An empty list adds no picid
        // fields, and a null list throws here before any request is sent.
        int i = 0;
        for (String photoId : photoIds) {
            map.put("picid" + (++i), photoId);
        }
        OkHttpUtils.post().url(Url.POST_LIVE + token).params(map).tag(this).build()
                .execute(new GeneralCallback<ResultBean<String>>("发布直播失败") {

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        if (response.getStatus() == 0) {
                            // Publishing returns only the server's message text on success; the
                            // data field of the response is ignored.
                            listener.onSuccess(response.getMessage());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postLiveLike(String token, String liveId, final ModelCallback<String> listener) {
        OkHttpUtils.post().url(Url.LIVE_PRAISE_MAIN + token).addParams("liveid", liveId).tag(this).build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getMessage());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postLiveLikeVote(String token, String ztid, String live_id, String vote, final ModelCallback<String> listener) {
        // The vote argument is sent under the field name "type", together with the topic id and
        // the live id.
        OkHttpUtils.post().url(Url.LIVE_LIKE_VOTE + token)
                .addParams("ztid", ztid).addParams("liveid", live_id).addParams("type", vote).tag(this).build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getMessage());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
