/*
 * Declares a view and presenter pair for a list of CollectPost items. The presenter exposes only
 * refresh and loadMore, both with no arguments. The view gets a list with a hasMore flag, or one
 * message string each for the empty, no-more and failure cases.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.CollectPost;

import java.util.List;

/**
 * 描述：我的论坛收藏契约
 */

public interface CollectForumContract {

    interface View extends BaseView {

        void onSuccessList(List<CollectPost> models, boolean hasMore);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void loadMore();

        void refresh();
    }
}
