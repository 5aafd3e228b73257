/*
 * Pairs a view for ProductItemModel lists with a presenter that has only refresh and loadMore and
 * no paging arguments. Results reach the view as a list plus a hasMore flag, or as a message for
 * the empty, no-more and failure outcomes.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.product.bean.ProductItemModel;

import java.util.List;

public interface CollectProductContract {
    interface View extends BaseView {

        void onSuccessList(List<ProductItemModel> models, boolean hasMore);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void loadMore();

        void refresh();
    }
}
