/*
 * Contract for loading the board list. The presenter's load takes no arguments, and the view
 * receives either the list of board groups or a failure message.
 */
package com.zalbera.cycling.module.forum.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.forum.bean.PlateList;

import java.util.List;

public interface ForumPlateContract {
    interface Presenter extends BasePresenter {
        void loadPlateData();

    }

    interface View extends BaseView {
        void onSuccess(List<PlateList> list);

        void onFailure(String msg);
    }
}
