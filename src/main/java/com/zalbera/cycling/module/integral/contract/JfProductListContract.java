/*
 * View and Presenter for a paged JfProductBeanV2 list selected by an int type, with an isRefresh
 * flag passed alongside each loaded list; unlike most views here, this View does not extend
 * BaseView.
 */
package com.zalbera.cycling.module.integral.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;

import java.util.List;

public interface JfProductListContract {
    interface View {
        void onSuccessList(List<JfProductBeanV2> list, boolean isRefresh);

        void onListFailure(String error);

        void onListNoMore(String msg);

        void onListNone(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadProductList(int page, int type);
    }

}
