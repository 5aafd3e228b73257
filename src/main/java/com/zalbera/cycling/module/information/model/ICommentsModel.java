/*
 * Defines the comment data contract: comment lists in several formats, posting comments with
 * optional images, liking, detail lookup and image upload, each answering asynchronously through a
 * ModelCallback.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.CommentListBean;

import java.util.List;

public interface ICommentsModel {
    /**
     * CommentsModelImpl uses the third argument as an optional access token.
     */
    void getCommentListV1(String id, String classid, String num, ModelCallback<List<CommentBean>> listener);

    void getCommentListV2(String token, String id, String classid, int page, final ModelCallback<List<CommentBean>> listener);

    void getCommentListGroup(String token, String id, String classid, int page, ModelCallback<CommentListBean> listener);

    /**
     * Deprecated in favour of sendCommentV2, which also accepts image files.
     */
    @Deprecated
    void sendComment(String token, String aid, String classid, String text, String topid, ModelCallback<CommentBean> callback);

    void getPraise(String token, String plid, ModelCallback<String> callback);

    @Deprecated
    void getCommentDetail(String token, String plid, ModelCallback<CommentBean> listener);

    /**
     * Resolves with the list of strings the server returns for the uploaded files.
     */
    void uploadCommentImages(String token, List<String> files, ModelCallback<List<String>> callback);

    /**
     * files may be null or empty; when files are given, they are uploaded before the comment is
     * posted, and an upload failure ends the call.
     */
    void sendCommentV2(String token, String aid, String classid, String text, String topid, List<String> files, ModelCallback<CommentBean> callback);

    void getAllCommentsWithImages(String token, String id, String classid, int page, ModelCallback<CommentListBean> listener);
}
