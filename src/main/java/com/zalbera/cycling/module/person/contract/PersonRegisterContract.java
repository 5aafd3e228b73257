/*
 * Pairs a register presenter, which takes mobile, code, nickname and password strings, with a view
 * that declares only registerSuccess and no failure path.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface PersonRegisterContract {
    interface View extends BaseView {
        void registerSuccess();
    }

    interface Presenter extends BasePresenter {
        void register(String mobile, String code, String nickname, String password);
    }
}
