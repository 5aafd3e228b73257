/*
 * Declares the MVP contract for the bike search screen. The presenter starts a search from a
 * keyword and model type, pages on with loadMore, and reacts to an index or keyword change. The
 * view receives each page with a last-page flag, a clear signal, or a failure, no-more or
 * no-result message.
 */
package com.zalbera.cycling.module.product.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.product.bean.ProductItemModel;

import java.util.List;

/**
 * <p> 搜索车款界面/页面 接口 </p>
 */

public interface ProductSearchContract {

    interface View extends BaseView {

        void onSuccessList(List<ProductItemModel> list, boolean isLastPage);

        void onClearData();

        void onFailure(String msg);

        void onSuccessNoMore(String msg);

        void onSuccessNone(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * 搜索车款
         *
         * @param keyword
         * @param modelType
         */
        void initSearch(String keyword, String modelType);

        //加载更多
        void loadMore();

        //重新加载数据
        void changeUp(int index);

        //切换关键字
        void changeText(CharSequence key);
    }

}
