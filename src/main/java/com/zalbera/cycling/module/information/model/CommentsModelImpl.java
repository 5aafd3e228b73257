/*
 * Handles comment network access for articles. It fetches comment lists in several formats, posts
 * comments with or without images, likes a comment and loads one comment's details, all through
 * asynchronous OkHttpUtils requests tagged with this model and relayed to a ModelCallback. An
 * image comment takes two steps: sendCommentV2 first uploads the local files through
 * uploadCommentImages, then postToCommentService posts the text with the returned strings joined
 * by commas. The list reads add access_token only when a token is given, while posting, liking and
 * uploading append the token to the endpoint URL.
 */
package com.zalbera.cycling.module.information.model;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.GeneralQuickCallback;
import com.zalbera.cycling.module.common.mvp.GeneralStringQuickCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.CommentListBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsModelImpl implements ICommentsModel {

    @Override
    public void getCommentListV1(String id, String classid, String token, final ModelCallback<List<CommentBean>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("classid", classid);
        // A null or empty token leaves the access_token key out of the request entirely.
        if (!TextUtils.isEmpty(token))
            params.put("access_token", token);
        OkHttpUtils.get().url(Url.INFO_COMMENT_V1)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<List<CommentBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(List<CommentBean> response) {
                        listener.onSuccess(response);
                    }
                });
    }

    @Override
    public void getCommentListV2(String token, String id, String classid, int page, final ModelCallback<List<CommentBean>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("classid", classid);
        params.put("page", page + "");
        if (!TextUtils.isEmpty(token))
            params.put("access_token", token);
        OkHttpUtils.get().url(Url.INFO_COMMENT_V2)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<List<CommentBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(List<CommentBean> response) {
                        listener.onSuccess(response);
                    }
                });
    }

    @Deprecated
    @Override
    public void getCommentListGroup(String token, String id, String classid, int page, final ModelCallback<CommentListBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("classid", classid);
        params.put("page", page + "");
        if (!TextUtils.isEmpty(token))
            params.put("access_token", token);
        OkHttpUtils.get().url(Url.INFO_COMMENT_V3)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<CommentListBean>() {
                    @Override
                    public void onResponse(CommentListBean response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    @Override
    public void sendComment(String token, String aid, String classid, String text, String topid, final ModelCallback<CommentBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", aid);
        params.put("classid", classid);
        params.put("saytext", text);
        // topid is sent only when it is non-empty; otherwise the key is left out.
        if(!TextUtils.isEmpty(topid))
            params.put("topid", topid);
        // platform is fixed at "2", both here and in postToCommentService.
        params.put("platform", "2");
        OkHttpUtils.post().url(Url.INFO_ADD_COMMENT + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<CommentBean>>("评论失败") {
                    @Override
                    public void onResponse(ResultBean<CommentBean> response) {
                        // A body that decodes but has a non-zero status still fails, with the
                        // server's message. Only status 0 succeeds, and the response's coin value
                        // is passed as the extra vararg of onSuccess.
                        if(response.getStatus() == 0){
                            callback.onSuccess(response.getData(), response.getCoin());
                        }else{
                            callback.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void getPraise(String token, String plid, final ModelCallback<String> callback) {
        // plid is the only query parameter. GeneralStringQuickCallback receives the caller's
        // callback and a fixed message, and it does the relaying itself.
        OkHttpUtils.get().url(Url.INFO_PRAISE + token)
                .addParams("plid", plid)
                .tag(this)
                .build()
                .execute(new GeneralStringQuickCallback(callback, "点赞失败"));
    }

    @Override
    public void getCommentDetail(String token, String plid, ModelCallback<CommentBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("plid", plid);
        OkHttpUtils.get().url(Url.INFO_COMMENT_DETAIL)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralQuickCallback<CommentBean>(listener) {
                    @Override
                    public void onResponse(CommentBean response, ModelCallback<CommentBean> modelListener) {
                        modelListener.onSuccess(response);
                    }
                });
    }

    @Override
    public void uploadCommentImages(String token, List<String> files, final ModelCallback<List<String>> callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(Url.INFO_COMMENT_UPLOAD_IMAGE + token).tag(this);
        for(String filePath : files){
            File file = new File(filePath);
            builder.addFile("files[]", file.getName(), file);
        }
        builder.build()
                .execute(new ResultBeanCallback<List<String>>() {
                    @Override
                    public void onResponse(List<String> fileNames) {
                        // The decoded list of strings is passed on as is; sendCommentV2 uses it as
                        // the image list for the comment.
                        callback.onSuccess(fileNames);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void sendCommentV2(final String token,
                              final String aid,
                              final String classid,
                              final String text,
                              final String topid,
                              List<String> files,
                              final ModelCallback<CommentBean> callback) {
        // With null or empty files the upload is skipped and the comment is posted at once,
        // without img_url.
        if(files == null || files.size() == 0) {
            postToCommentService(token, aid, classid, text, topid, null, callback);
            return;
        }
        // The comment is posted only from the upload's success callback. If the upload fails, its
        // message reaches the caller and no comment is sent.
        uploadCommentImages(token, files, new ModelCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> imgUrls, Object... object) {
                postToCommentService(token, aid, classid, text, topid, imgUrls, callback);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    @Override
    public void getAllCommentsWithImages(String token, String id, String classid, int page, final ModelCallback<CommentListBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("classid", classid);
        params.put("page", page + "");
        if (!TextUtils.isEmpty(token))
            params.put("access_token", token);
        OkHttpUtils.get().url(Url.INFO_COMMENT_LIST_WITH_IMAGE)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<CommentListBean>() {
                    @Override
                    public void onResponse(CommentListBean response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    /**
     * Final step of sendCommentV2. It posts to the image-capable add endpoint with the token
     * appended to the URL, using the same status-0 success rule as sendComment.
     */
    private void postToCommentService(String token,
                                      String aid,
                                      String classid,
                                      String text,
                                      String topid,
                                      List<String> imgUrlList,
                                      final ModelCallback<CommentBean> callback) {
        Map<String, String> params = new HashMap<>();
        // img_url is set only when there is at least one entry, so a text-only comment sends no
        // such key.
        if(imgUrlList != null && imgUrlList.size() != 0){
            StringBuilder sb = new StringBuilder();
            // Joins with commas and no trailing separator: a list of a.jpg and b.jpg becomes
            // "a.jpg,b.jpg", and a single entry is sent on its own.
            for (int i = 0;i < imgUrlList.size();i++) {
                sb.append(imgUrlList.get(i));
                if(i < imgUrlList.size() - 1)
                    sb.append(",");
            }
            params.put("img_url", sb.toString());
        }
        params.put("id", aid);
        params.put("classid", classid);
        params.put("saytext", text);
        // As in sendComment, an empty topid is left out instead of being sent as an empty value.
        if(!TextUtils.isEmpty(topid))
            params.put("topid", topid);
        params.put("platform", "2");
        OkHttpUtils.post().url(Url.INFO_COMMENT_ADD_WITH_IMAGE + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<CommentBean>>("评论失败") {
                    @Override
                    public void onResponse(ResultBean<CommentBean> response) {
                        if(response.getStatus() == 0){
                            callback.onSuccess(response.getData(), response.getCoin());
                        }else{
                            callback.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }
}
