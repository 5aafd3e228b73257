/*
 * Declares a sign-in view and a presenter with two argument-free calls, getSignInfo and
 * submitSign. Fetch outcomes use onSucceedSignInfo or onShowErrorLayout. Submit outcomes use
 * onSubmitSucceed with a SubmitSignInfo or the argument-free onSubmitFailed, with progress-dialog
 * show and hide calls alongside.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.SignInfo;
import com.zalbera.cycling.module.person.bean.SubmitSignInfo;

public interface PersonSignContract {
    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        /**
         * 节点签到信息
         */
        void onSucceedSignInfo(SignInfo signInfo);

        void onShowTips(String message);

        /**
         * 提交签到成功
         */
        void onSubmitSucceed(SubmitSignInfo signInfo);

        /**
         * 提交签到失败
         */
        void onSubmitFailed();

        /**
         * 获取节点签到信息失败
         */
        void onShowErrorLayout(String message);
    }

    interface Presenter extends BasePresenter {
        void getSignInfo();

        void submitSign();
    }
}
