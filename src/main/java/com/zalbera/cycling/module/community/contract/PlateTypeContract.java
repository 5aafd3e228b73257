/*
 * Pairs a view and a presenter for one plate's detail screen: loadPlateTypeList takes a plate id,
 * and the view can get the plate itself, its type list and its sub-plate list as separate
 * callbacks. It also gets load-dialog control, toast messages and a no-permission signal.
 */
package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.TypeBean;

import java.util.List;

public interface PlateTypeContract {
    interface View {

        void onShowLoadDialog();

        void onHideLoadDialog();

        void onToast(String message);

        /**
         * 版块详情 及 分类
         *
         * @param data
         */
        void onSuccessPlate(PlateBean data);

        /**
         * 得到分类返回数据 格式化 显示
         *
         * @param data
         */
        void onSuccessTypeList(List<TypeBean> data);

        /**
         * 得到子版块列表
         *
         * @param data
         */
        void onSuccessSubPlateList(List<PlateBean> data);

        /**
         * Takes no arguments, so the view decides alone how to present missing permission.
         */
        void onNoPermission();
    }

    interface Presenter extends BasePresenter {
        /**
         * 根据从上界面传来的 PLATE_BEAN 数据展示
         *
         * @param plateId
         */
        void loadPlateTypeList(String plateId);
    }
}
