/*
 * MVP contract for the paged topic list: doLoadData takes a page number, and the view gets the
 * list with a hasMore flag, a failure, or one of two no-data callbacks.
 */
package com.zalbera.cycling.module.topic.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.topic.bean.TopicBean;

import java.util.List;

public interface TopicContract {

    interface Presenter extends BasePresenter{
        void doLoadData(int page);
    }

    interface View extends BaseView{
        void onSuccessList(List<TopicBean> list, boolean hasMore);
        void onFailure(String msg);
        void onListNone(String msg);
        void onMoreListNone(String msg);
    }
}
