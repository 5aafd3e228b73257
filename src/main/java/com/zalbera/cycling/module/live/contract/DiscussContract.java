/*
 * Contract for a comment list under a live post. The view gets a header update, list pages, and
 * distinct callbacks for no more data, no data and failure.
 */
package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.live.bean.LiveDetailBean;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;

import java.util.List;

public interface DiscussContract {

    interface View extends BaseView {

        void onUpdateHeader(LiveDetailBean liveDetailBean);

        void onSuccessList(List<LiveDiscussBean> discuss, boolean shouldShowPresenter);

        void onSuccessListNoMore(String msg);

        void onSuccessListNone(String msg);

        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void doRefresh();

        /**
         * Paging is anchored on the last comment already loaded rather than on a page number.
         */
        void doLoadMore(LiveDiscussBean lastBean);
    }
}
