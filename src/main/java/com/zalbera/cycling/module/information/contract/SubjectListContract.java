/*
 * Declares a paged topic list whose View receives SubjectBean lists, or none, no-more and failure
 * messages.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.SubjectBean;

import java.util.List;

public interface SubjectListContract {

    interface View extends BaseView{

        /**
         * SubjectBean compares by ztid alone, so list lookups such as contains or indexOf match on
         * that id only.
         */
        void onSuccessList(List<SubjectBean> list);

        void onListNone(String msg);

        void onListNoMore(String msg);

        void onFailure(String msg);

    }

    interface Presenter extends BasePresenter{
        /**
         *
         * @param page  0 下拉刷新   >0 上拉加载
         */
        void loadData(int page);

    }

}
