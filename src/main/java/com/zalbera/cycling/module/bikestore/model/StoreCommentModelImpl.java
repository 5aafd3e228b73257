/*
 * Implements store comments over HTTP with OkHttpUtils: reading a shop's comments and toggling a
 * comment like use GET with a parameter map, while adding a comment POSTs a form. The access token
 * is read from BtApplication's user info on each call. Every reply is a ResultBean whose status 0
 * means success; the data field then goes to onSuccess, otherwise the server message goes to
 * onFailure, and transport failures come through onError.
 */
package com.zalbera.cycling.module.bikestore.model;

import android.text.TextUtils;

import com.zalbera.cycling.module.bikestore.bean.CommentList;
import com.zalbera.cycling.module.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

public class StoreCommentModelImpl implements IStoreCommentModel {
    @Override
    public void getStoreComment(String shop_id, String start, String num, final ModelCallback<CommentList> listener) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(shop_id))
            params.put("shop_id", shop_id);
        // Unlike the collect list, start and num arrive as strings and are dropped from the query
        // when null or empty.
        if (!TextUtils.isEmpty(start))
            params.put("start", start);
        if (!TextUtils.isEmpty(num))
            params.put("num", num);
        if (!TextUtils.isEmpty(access_token))
            params.put("access_token", access_token);
        GetBuilder builder = OkHttpUtils.get().url(Url.GET_BIKE_STORE_COMMENT);
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<CommentList>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<CommentList> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void addStoreComment(String shop_id, String cid, String content, float star, final ModelCallback<StoreComment> listener) {
        Map<String, String> params = new HashMap<>();
        // The comment text and rating travel in the form body; the rating uses Java float
        // formatting, e.g. 4.5f becomes "4.5" and 5f becomes "5.0".
        params.put("content", content);
        params.put("star",star+"");
        // Token, shop_id and cid go into the query string by plain concatenation, so they are sent
        // exactly as given, with no emptiness check.
        String url = Url.ADD_BIKE_STORE_COMMENT
                + "?access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token()
                + "&shop_id=" + shop_id
                + "&reply_to=" + cid;

        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // Hands GeneralCallback the text 评论失败 ('comment failed'); a successful reply yields the
        // StoreComment from the data field.
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<StoreComment>>("评论失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<StoreComment> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void addOrDelCommentLike(String object_id, final ModelCallback<String> listener) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> params = new HashMap<>();
        // The type is fixed to "comment", so the like endpoint is always asked about a comment.
        params.put("type","comment");
        if (!TextUtils.isEmpty(object_id))
            params.put("object_id", object_id);
        if (!TextUtils.isEmpty(access_token))
            params.put("access_token", access_token);
        GetBuilder builder = OkHttpUtils.get().url(Url.ADD_OR_DEL_COMMENT_LIKE);
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<String>>(){
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                // Here success passes the data field, unlike addOrDelStoreCollect, which passes
                // the message.
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }
}
