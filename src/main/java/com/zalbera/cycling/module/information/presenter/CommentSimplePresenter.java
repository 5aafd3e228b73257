/*
 * Loads one comment with its replies and flattens them into a single list for display. It uses the
 * same comment-detail request and user access token as the detail presenter. produceComments then
 * puts the parent first, followed by its children. A null result is reported as a failure, and
 * destroy cancels requests by the internally created model tag.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.contract.CommentSimpleContract;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentSimplePresenter implements CommentSimpleContract.Presenter {
    private CommentSimpleContract.View commentSimpleView;
    private ICommentsModel commentsModel;

    public CommentSimplePresenter(CommentSimpleContract.View commentSimpleView) {
        this.commentSimpleView = commentSimpleView;
        this.commentsModel = new CommentsModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void doGetComments(String id) {
        commentSimpleView.onShowLoading();
        // The user info comes from the application at call time and is dereferenced immediately,
        // so it must be non-null.
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        commentsModel.getCommentDetail(userInfo.getAccess_token(), id, new ModelCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean, Object... args) {
                commentSimpleView.onHideLoading();
                if (commentBean != null) {
                    commentSimpleView.onSuccessComments(produceComments(commentBean));
                } else {
                    // A null bean is treated like a request failure, but with a fixed "failed to
                    // get data" message instead of a server message.
                    commentSimpleView.onFailure("获取数据失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                commentSimpleView.onHideLoading();
                commentSimpleView.onFailure(msg);
            }
        });
    }

    /**
     * 把评论与对应的子评论分开 显示在RecyclerView上
     */
    private List<CommentBean> produceComments(CommentBean comment) {
        // The parent always sits at index 0. A comment with two replies gives [parent, reply1,
        // reply2]; with null or empty children the list is just [parent].
        List<CommentBean> reComments = new ArrayList<>();
        reComments.add(comment);
        List<CommentBean> childBeenList = comment.getCommentChild();
        if (childBeenList != null && !childBeenList.isEmpty()) {
            reComments.addAll(childBeenList);
        }
        return reComments;
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(commentsModel);
    }
}
