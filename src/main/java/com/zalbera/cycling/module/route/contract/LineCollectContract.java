/*
 * Pairs a presenter that collects a line by id with a view that shows a loading dialog and then
 * the result.
 */
package com.zalbera.cycling.module.route.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.route.bean.LikeDataResult;

/**
 * 收藏操作的界面接口
 */
public interface LineCollectContract {
    interface Presenter extends BasePresenter{
        void doCollectLine(String lineId);
        /**
         * The position comes back unchanged in onSuccessCollect.
         */
        void doCollectLine(String lineId, int position);
    }

    interface View{
        void onSuccessCollect(LikeDataResult data, String msg, int position);

        void onFailureCollect(String msg);

        void onShowLoadingDialog();

        void onHideLoadingDialog();
    }
}
