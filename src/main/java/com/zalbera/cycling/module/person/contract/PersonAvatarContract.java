/*
 * Pairs an avatar view with a presenter whose only call, alertAvatar, takes a path string. The
 * view hears back either a CoinBean on success or an error call that carries no detail.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.common.mvp.CoinBean;

public interface PersonAvatarContract {
    interface View extends BaseView {

        void alertAvatarSuccess(CoinBean coinBean);

        void alertAvatarError();
    }

    interface Presenter extends BasePresenter {
        void alertAvatar(String avatarPath);
    }
}
