/*
 * Declares a friends-list view and a presenter whose loadFriends takes the page number from the
 * caller. Unlike the collect contracts, onSuccessList carries FriendSectionBean groups with no
 * hasMore flag. Empty, no-more, failure and tip outcomes each arrive as a message string.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.FriendSectionBean;

import java.util.List;

/**
 * 描述：好友列表
 */

public interface PersonFriendsContract {

    interface View extends BaseView {
        void onSuccessList(List<FriendSectionBean> models);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);

        void onShowTips(String message);
    }

    interface Presenter extends BasePresenter {
        void loadFriends(int pageNo);
    }
}
