/*
 * Pairs the home screen's view callbacks with a presenter that adds app exit and operation-message
 * loading to BasePresenter.
 */
package com.zalbera.cycling.module.home.mvp;

import com.zalbera.cycling.module.common.mvp.BasePresenter;

public interface HomeContract {

    interface View {
        void onLoginAgain();

        void onShowRegisterDialog(String message);

    }

    interface Presenter extends BasePresenter {

        void exitApp();

        void handOperationMessage();
    }
}
