/*
 * Declares the Qike feed. The Presenter loads the list with a refresh flag, pages articles by page
 * number and toggles following. The View receives the first list, further articles, a no-more
 * message, follow results or a failure.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;

import java.util.List;

public interface QikeListContract {

    interface View extends BaseView {

        void showFailure(String msg);

        void showQikeList(List<QikeCombineBean> list);

        void showMoreArticle(List<QikeCombineBean> list);

        void showNoMoreArticle(String msg);

        void onFollowSuccess(long msgId, boolean follow);
    }

    interface Presenter extends  BasePresenter {

        void getQikeList(boolean isRefresh);

        void getQikeArticle(int page);

        void followQike(long msgId, boolean follow);

    }

}
