/*
 * Declares a validation-code presenter with four calls and two view types. View gets
 * getValidSuccess and isValidSuccess, which returns the mobile and code strings, while
 * RegisterView gets a yes or no isRegister answer. bindMobile has no dedicated callback in either
 * view.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface PersonValidateContract {

    /**
     * 获取验证码
     */
    interface View extends BaseView {
        void getValidSuccess();

        void isValidSuccess(String mobile, String validate);
    }

    interface Presenter extends BasePresenter {
        /**
         * codeType is a plain int whose accepted values are not constrained by this interface.
         */
        void getValidate(String mobile, int codeType);

        void isValidate(String mobile, String validate);

        void isMobileRegister(String mobile);

        void bindMobile(String mobile, String validate);
    }

    interface RegisterView extends BaseView {
        void isRegister(boolean register);
    }


}
