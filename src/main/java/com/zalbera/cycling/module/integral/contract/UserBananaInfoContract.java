/*
 * BaseView-based callback for loading UserBanana info, with one success method and one failure
 * method.
 */
package com.zalbera.cycling.module.integral.contract;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.integral.bean.UserBanana;

public interface UserBananaInfoContract {
    interface View extends BaseView {
        void onSuccessUserBanana(UserBanana banana);

        void onFailureUserBanana(String error);
    }
}
