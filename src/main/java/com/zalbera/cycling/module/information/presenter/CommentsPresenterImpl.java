/*
 * Loads one page of comments for an item using the current user's token and pushes the list to the
 * comments view. The page number decides how the view is told about the result and whether a
 * failure is shown to the user.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.information.view.ICommentsView;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

public class CommentsPresenterImpl implements ICommentsPresenter {
    private ICommentsView iCommentsView;
    private ICommentsModel commentsModel;

    public CommentsPresenterImpl(ICommentsView iCommentsView) {
        this.iCommentsView = iCommentsView;
        // Each presenter creates its own model instance.
        commentsModel = new CommentsModelImpl();
    }

    @Override
    public void doGetComments(String id, String type, final int page) {
        // The user is looked up on every call rather than cached, so a token changed after
        // construction is used.
        UserInfo user = BtApplication.getInstance().getUserInfo();
        commentsModel.getComments(user.getAccess_token(), id, type, page, new IBaseModelListener<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> commentModels) {
                iCommentsView.onHideLoading();
                // The boolean is true only for page 1, marking a first-page load. For page 3 it is
                // false.
                iCommentsView.onUpdate(commentModels, page == 1);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                iCommentsView.onHideLoading();
                // A toast appears only for first-page failures whose message contains that
                // substring. Later-page failures and other messages only hide the loading
                // indicator.
                if (page == 1 && msg.contains("网络")) {
                    ToastUtil.showErrorSuperToast(msg);
                }
            }
        });
    }
}
