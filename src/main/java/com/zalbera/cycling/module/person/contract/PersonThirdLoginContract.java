/*
 * Declares a third-party login view and a presenter with five calls: login, register, connect,
 * disconnect and fetching user information. Login reports through loginSuccess or loginError
 * without data, and user information arrives as a UserInfo.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.UserInfo;

public interface PersonThirdLoginContract {
    interface View extends BaseView {
        void loginSuccess();

        void loginError();

        void onSuccessUser(UserInfo info);
    }

    interface Presenter extends BasePresenter {
        void thirdLogin(String openId, String token, String type, String nickname);

        /**
         * final on the email parameter of an interface method does not bind implementations, which
         * may declare it without final.
         */
        void thirdRegister(String openId, String token, String type, String nickname, final String email);

        void thirdConnect(String openId, String accessToken, String type, String username);

        /**
         * Unlike the other third-party calls, disconnect takes an openId and a password, with no
         * token or type.
         */
        void thirdDisConnect(String openId, String password);

        void getUserInformation();
    }

}
