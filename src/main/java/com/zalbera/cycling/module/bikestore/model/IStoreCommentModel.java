/*
 * Declares asynchronous store-comment operations, each answering through a ModelCallback: paging a
 * shop's comments, posting a comment with a star rating, and toggling a like on a comment.
 */
package com.zalbera.cycling.module.bikestore.model;

import com.zalbera.cycling.module.bikestore.bean.CommentList;
import com.zalbera.cycling.module.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IStoreCommentModel {
    void getStoreComment(String shop_id, String start, String num, final ModelCallback<CommentList> listener);
    void addStoreComment( String shop_id, String cid, String content, float star, final ModelCallback<StoreComment> listener);
    void addOrDelCommentLike(String object_id, final ModelCallback<String> listener);
}
