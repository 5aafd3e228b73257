/*
 * Contract for a paged list of hot posts. The presenter loads a page by order key and page number.
 * The view is told of results with a more-pages flag, an empty list, the end of the data, or a
 * failure.
 */
package com.zalbera.cycling.module.forum.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.forum.bean.HotPostItem;

import java.util.List;

public interface ForumListContract {
    interface Presenter extends BasePresenter {
        void loadData(String orderBy, int page);
    }

    interface View extends BaseView {
        void onSuccessList(List<HotPostItem> list, boolean haveMore);

        void onListNone(String msg);

        void onListNoMore(String msg);

        void onFailure(String msg);
    }
}
