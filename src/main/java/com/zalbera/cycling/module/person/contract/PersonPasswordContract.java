/*
 * Declares three password presenter routes: old, new and confirm strings; mobile, validation code
 * and new password; or email alone. All three share a view with one argument-free resetSuccess
 * callback and no failure callback.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface PersonPasswordContract {

    interface View extends BaseView {
        void resetSuccess();
    }

    interface Presenter extends BasePresenter {
        void checkNormal(String oldPass, String newPass, String confirmPass);

        void findByMobile(String mobile, String validate, String password);

        void findByEmail(String email);
    }
}
