/*
 * Declares a mixed-content screen. The Presenter loads it by id and toggles collection for a user
 * given the current state. The View shows the MixBean, loading dialogs, messages and the new
 * collect state.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.MixBean;

public interface MixContract {

    interface View extends BaseView {

        void onSuccessMix(MixBean mixBean);

        void onFailure(String msg);

        void onShowLoadDialog();

        void onHideLoadDialog();

        void onResultCollect(boolean isCollect);

        void onShowMsg(String msg);

    }

    interface Presenter extends BasePresenter {

        void loadMixInfo(String id);

        void collectMix(String id, String uid, boolean isCollected);
    }

}
