/*
 * Declares the MVP contract for the parameter ranking screen. The presenter only refreshes or
 * loads the next page, and the view gets back a page of products with a last-page flag, or a
 * failure, no-more or no-result message.
 */
package com.zalbera.cycling.module.product.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.product.bean.ProductItemModel;

import java.util.List;

/**
 * <p> 参数榜界面MVP模式接口 </p>
 */

public interface ProductTopContract {

    interface View extends BaseView {
        void onSuccessList(List<ProductItemModel> list, boolean isLastPage);

        void onFailure(String msg);

        void onSuccessNoMore(String msg);

        void onSuccessNone(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * 刷新
         */
        void refresh();

        /**
         * 加载更多
         */
        void loadMore();
    }

}
