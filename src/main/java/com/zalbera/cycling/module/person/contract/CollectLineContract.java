/*
 * Declares a view and presenter pair for a list of RouteListItem entries. The presenter only
 * exposes argument-free refresh and loadMore. The view gets either the list with a hasMore flag or
 * one message string for each of the empty, no-more and failure outcomes.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.route.bean.RouteListItem;

import java.util.List;

/**
 * 描述：我的路线收藏契约
 */

public interface CollectLineContract {

    interface View extends BaseView {

        void onSuccessList(List<RouteListItem> models, boolean hasMore);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void loadMore();

        void refresh();
    }
}
