/*
 * Contract for loading a subject's items by id and handing them to the view as InformationItemBean
 * entries.
 */
package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.InformationItemBean;

import java.util.List;

public interface SubjectDetailContract {
    interface View extends BaseView {

        void onLoadSuccess(List<InformationItemBean> data);
    }

    /**
     * A single load method taking the subject id, with no paging parameter.
     */
    interface Presenter extends BasePresenter {
        /**
         * @param subId the id of the item
         */
        void doLoad(String subId);
    }
}
