/*
 * Pairs a view and a presenter for the club list: loadPlateClubList takes no arguments, and its
 * result comes back as sections, as an empty-list message or as a failure message.
 */
package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.community.bean.PlateSectionBean;

import java.util.List;

public interface PlateClubContract {
    interface View extends BaseView {

        /**
         * 列表数据
         *
         * @param sections
         */
        void onSuccessList(List<PlateSectionBean> sections);

        /**
         * 列表数据为空 显示提示布局
         *
         * @param msg
         */
        void onListNone(String msg);

        /**
         * Carries a message for a failed load, distinct from onListNone.
         */
        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * 加载俱乐部列表数据
         */
        void loadPlateClubList();
    }
}
