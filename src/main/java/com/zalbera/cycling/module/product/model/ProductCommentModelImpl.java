/*
 * Handles product comment requests through OkHttpUtils: a GET for a page of comments, a GET that
 * toggles a like on a comment, and a POST that adds a comment. Each reads the access token from
 * BtApplication's current user info at call time, so that user info must be set before any call.
 * Replies are unwrapped from ResultBean the same way: status 0 gives the data and any other status
 * gives the server message.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.bikestore.bean.CommentList;
import com.zalbera.cycling.module.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class ProductCommentModelImpl implements IProductCommentModel {
    @Override
    public void getProductCommentList(String product_id, String start, final ModelCallback<CommentList> listener) {
        // start is passed through unchanged, and the page size is fixed at "8".
        OkHttpUtils.get()
                .url(Url.GET_PRODUCT_COMMENT_LIST)
                .addParams("product_id", product_id)
                .addParams("start", start)
                .addParams("access_token", BtApplication.getInstance().getUserInfo().getAccess_token())
                .addParams("num", "8")
                .build()
                .execute(new GeneralCallback<ResultBean<CommentList>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<CommentList> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void addOrDeleteCommentLike(String object_id, final ModelCallback<JSONObject> listener) {
        // type is fixed to "comment", so this call only toggles likes on comments.
        OkHttpUtils.get()
                .url(Url.ADD_PRODUCT_COMMENT_LIKE)
                .addParams("object_id", object_id)
                .addParams("type", "comment")
                .addParams("access_token", BtApplication.getInstance().getUserInfo().getAccess_token())
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>("操作失败") {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void addProductComment(String product_id, String reply_to, String content, float score, final ModelCallback<StoreComment> listener) {
        OkHttpUtils.post()
                .url(Url.ADD_PRODUCT_COMMENT + "?access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token() + "&product_id=" + product_id + "&reply_to=" + reply_to)
                .addParams("content", content)
                .addParams("score", score + "")
                .build()
                .execute(new GeneralCallback<ResultBean<StoreComment>>("评论失败") {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<StoreComment> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

}
