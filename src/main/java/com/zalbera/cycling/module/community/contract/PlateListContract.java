/*
 * Pairs a view and a presenter for the plate list: loadPlateList takes no arguments, and its
 * result reaches the view as a list of PlateBean, as an empty-list message or as a failure
 * message.
 */
package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.community.bean.PlateBean;

import java.util.List;

public interface PlateListContract {
    interface View extends BaseView {
        /**
         * 列表数据
         *
         * @param data
         */
        void onSuccessList(List<PlateBean> data);

        /**
         * 列表数据为空 显示提示布局
         *
         * @param msg
         */
        void onListNone(String msg);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * 列表型 类型以 threads 为准
         *
         */
        void loadPlateList();

    }
}
