/*
 * Contract for loading a board's type ids. The presenter takes a board id. The view gets the list,
 * an empty result, or a no-permission notice.
 */
package com.zalbera.cycling.module.forum.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.forum.bean.TypeId;

import java.util.List;

public interface PlateContract {
    interface Presenter extends BasePresenter {
        void loadData(String fid);
    }

    interface View extends BaseView {
        void onSuccessData(List<TypeId> list);

        void onNoPermission();

        void onSuccessNone();
    }
}
