/*
 * Defines the product comment requests: fetching a page of a product's comments, toggling a like
 * on one comment, and posting a scored comment or reply.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.bikestore.bean.CommentList;
import com.zalbera.cycling.module.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IProductCommentModel {
    void getProductCommentList(String productId,String start, ModelCallback<CommentList> listener);
    /**
     * The argument is the comment's id; the implementation sends it as object_id.
     */
    void addOrDeleteCommentLike(String pid,ModelCallback<JSONObject> listener);

    void addProductComment(String productId, String reply_to, String content, float score, ModelCallback<StoreComment> listener);
}
