/*
 * Contract for reading and saving a QikeInfo. The presenter fetches it or saves the uname, intro
 * and contact strings, and the view shows the loaded info, an error message or a save
 * confirmation.
 */
package com.zalbera.cycling.module.editor.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.editor.bean.QikeInfo;

public interface QikeInfoContract {

    interface View extends BaseView {
        void showError(String err);
        void showQikeInfo(QikeInfo info);
        void saveInfoSuccess();
    }

    interface Presenter extends BasePresenter {
        void getInfo();
        void saveQikeInfo(String uname,String intro,String contact);
    }
}
