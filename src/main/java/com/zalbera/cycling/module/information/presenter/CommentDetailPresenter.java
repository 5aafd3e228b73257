/*
 * Fetches a single comment using the current user's access token and passes it to a detail view,
 * with a loader shown during the request. The comments model is created internally and serves as
 * the OkHttp cancel tag in destroy.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.contract.CommentDetailContract;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class CommentDetailPresenter implements CommentDetailContract.Presenter {
    private CommentDetailContract.View commentDetailView;
    private ICommentsModel commentsModel;

    public CommentDetailPresenter(CommentDetailContract.View commentDetailView) {
        this.commentDetailView = commentDetailView;
        this.commentsModel = new CommentsModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void doGetDetail(String id) {
        commentDetailView.onShowLoading();
        // The token is read from the application-wide user info at call time, so getUserInfo must
        // return non-null before this runs.
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        commentsModel.getCommentDetail(userInfo.getAccess_token(), id, new ModelCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean, Object... args) {
                commentDetailView.onHideLoading();
                // The bean is passed through unchecked, so a null result reaches
                // onSuccessCommentDetail as null.
                commentDetailView.onSuccessCommentDetail(commentBean);
            }

            @Override
            public void onFailure(String msg) {
                // Failure only hides the loader; the message is dropped and the view gets no
                // failure callback.
                commentDetailView.onHideLoading();
            }
        });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(commentsModel);
    }
}
