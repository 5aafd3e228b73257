/*
 * View and Presenter for a paged ProductBean list plus the user's UserBanana info. The two loads
 * are separate Presenter calls, each with its own success and failure callback, so one can fail
 * while the other succeeds.
 */
package com.zalbera.cycling.module.integral.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.integral.bean.ProductBean;
import com.zalbera.cycling.module.integral.bean.UserBanana;

import java.util.List;

public interface ProductListContract {
    interface View {
        void onSuccessList(List<ProductBean> list);

        void onSuccessBanana(UserBanana userBanana);

        void onListFailure(String error);

        void onFailureBanana(String error);

        void onListNoMore(String msg);

        void onListNone(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadProductList(int page);

        void loadUserBanana();
    }

}
