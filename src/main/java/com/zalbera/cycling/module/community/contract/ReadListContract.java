/*
 * Pairs a view and a presenter for the paged list of subscriptions: refresh reloads from the start
 * and loadMore asks for further pages. The view's onSuccessList flag says whether a next page
 * exists.
 */
package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.community.bean.ReadBean;

import java.util.List;

public interface ReadListContract {
    interface View extends BaseView {
        /**
         * 全部我的订阅数据
         *
         * @param data
         */
        void onSuccessList(List<ReadBean> data, boolean next);

        /**
         * 列表数据为空 显示提示布局
         *
         * @param msg
         */
        void onListNone(String msg);

        /**
         * 无更多订阅
         *
         * @param msg
         */
        void onMoreListNone(String msg);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes no page argument, so the implementing presenter keeps the current page itself.
         */
        void refresh();

        void loadMore();
    }
}
