/*
 * Declares the profile-home view and a presenter with two argument-free calls, getSignInfo and
 * doForumUser. The view can receive a PersonInfo, a SignInfo, a guide-view message, a login
 * failure message or a tip. Apart from onFailureLogin, none of these callbacks reports a failure.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.module.person.bean.SignInfo;

public interface PersonMineContract {

    interface View extends BaseView {
        void onShowGuideView(String message);

        void onFailureLogin(String message);

        void onShowTips(String message);

        void onShowPerson(PersonInfo info);

        void onSucceedSignInfo(SignInfo signInfo);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取用户签到信息
         */
        void getSignInfo();

        void doForumUser();
    }

}
