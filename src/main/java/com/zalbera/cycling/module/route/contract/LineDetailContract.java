/*
 * Pairs a presenter that loads one line's detail by id with a view that gets the detail bean or an
 * error message.
 */
package com.zalbera.cycling.module.route.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.route.bean.RouteDetailBean;

public interface LineDetailContract {
    interface Presenter extends BasePresenter{
        void loadLineDetail(String lineId);
    }

    interface View extends BaseView{
        void onFailure(String msg);

        void onSuccess(RouteDetailBean bean);
    }
}
