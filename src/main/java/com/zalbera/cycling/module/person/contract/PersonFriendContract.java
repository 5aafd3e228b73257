/*
 * Declares a view and presenter pair for one user's profile and friendship actions. Each of the
 * three presenter calls takes only a uid string and returns void. The view gets the PersonInfo,
 * loading-dialog show and hide calls, free-text tips, and a separate callback for a completed
 * delete.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.PersonInfo;

/**
 * 描述：用户好友
 */

public interface PersonFriendContract {

    interface View extends BaseView {
        void onShowPerson(PersonInfo info);

        void onShowLoadingDialog();

        void onHideLoadingDialog();

        void onShowTips(String message);

        /**
         * No matching success callback is declared for doAddFriend; onShowTips is the only other
         * view channel that carries text.
         */
        void onDeleteFriendSuccess();
    }

    interface Presenter extends BasePresenter {
        void doForumUser(String uid);

        void doAddFriend(String uid);

        void doDeleteFriend(String uid);
    }

}
