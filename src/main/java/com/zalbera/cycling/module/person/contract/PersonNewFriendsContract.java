/*
 * Declares a new-friend-requests view and a presenter that loads by page and accepts a request by
 * uid. List results use the usual list, empty, no-more and failure callbacks. Agreeing has its own
 * success and failure messages, and the view also declares loading-dialog show and hide calls.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.NewFriendBean;

import java.util.List;

public interface PersonNewFriendsContract {
    interface View extends BaseView {
        void onSuccessList(List<NewFriendBean> models, boolean hasMore);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);

        void onFailureAgree(String message);

        void onSuccessAgree(String message);

        void onShowLoadingDialog();

        void onHideLoadingDialog();
    }

    interface Presenter extends BasePresenter {
        void loadNewFriends(int page);

        void agreeFriend(String uid);
    }
}
