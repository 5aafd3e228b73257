/*
 * Presenter for a paged list of followed authors. Each call reads the current user's access token
 * from the application object, asks the model for a page and hands the result straight to the
 * view. A follow or unfollow request that succeeds is not reported to the view directly; it is
 * posted on the event bus as a follow event with an empty tag, so any subscriber can react.
 * Failure of either request only hides the loading indicator, and no message reaches the view.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.contract.QikeAllFollowContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.model.IQikeModel;
import com.zalbera.cycling.module.information.model.QikeModel;
import com.zalbera.cycling.overall.BtApplication;

import java.util.List;

public class QikeAllFollowPresenter implements QikeAllFollowContract.Presenter {

    QikeAllFollowContract.View mView;
    IQikeModel mModel;

    public QikeAllFollowPresenter(QikeAllFollowContract.View view){
        this.mView = view;
        mModel = new QikeModel();
    }

    @Override
    public void getQikeFollowAuthor(int page) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // Page size is fixed at 10, and the returned list is passed on unchecked, so an empty or
        // null page reaches the view as it is.
        mModel.getFollowQikeMoreAuthor(access_token, page, 10, new ModelCallback<List<QikeAuthor>>() {
            @Override
            public void onSuccess(List<QikeAuthor> qikeAuthorList, Object... args) {
                mView.showQikeFollowAuthor(qikeAuthorList);
            }

            @Override
            public void onFailure(String msg) {
                mView.onHideLoading();
            }
        });
    }

    @Override
    public void follow(final long ugcId, final boolean isFollow) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        mModel.followQike(access_token, ugcId, isFollow, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Object... args) {
                // The empty string fills the event's tag slot, which other presenters fill with a
                // caller-given tag.
                BusProvider.getInstance().post(new QikeFollowEvent(ugcId, isFollow,""));
            }

            @Override
            public void onFailure(String msg) {
                mView.onHideLoading();
            }
        });

    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {

    }
}
