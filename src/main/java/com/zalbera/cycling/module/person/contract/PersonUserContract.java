/*
 * Declares a user view and a presenter with a single argument-free getUserInformation. The view
 * has four separate outcomes: a guide-view message, a UserInfo, a failure message, or
 * onUnknownUser with no data.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.UserInfo;

public interface PersonUserContract {
    interface View extends BaseView {
        /**
         * 显示游客页面
         */
        void onShowGuideView(String message);

        void onSuccessUser(UserInfo userInfo);

        void onFailureUser(String message);

        void onUnknownUser();
    }

    interface Presenter extends BasePresenter {
        void getUserInformation();
    }

}
