/*
 * Declares three interfaces: a login view, a presenter with login and loginOut, and a separate
 * LoginOutView. loginOut therefore reports through a view type other than the one that receives
 * loginSuccess and loginError, and none of these callbacks carries data.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface PersonLoginContract {
    interface View extends BaseView {
        void loginSuccess();

        void loginError();
    }

    interface Presenter extends BasePresenter {
        void login(String username, String password);

        void loginOut();
    }

    interface LoginOutView extends BaseView {
        void loginOutComplete();
    }
}
