/*
 * Declares a Qike author list with paging. loadAuthors and loadMoreAuthors take no arguments, so
 * the caller does not pass in any paging state. Results come back as a first QikeAuthorList,
 * further QikeAuthor lists, a no-more message, follow results or failures.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeAuthorList;

import java.util.List;

public interface QikeAuthorContract {

    interface View extends BaseView {

        void onSuccessQikeAuthor(QikeAuthorList qikeAuthorList);

        void onSuccessQikeMore(List<QikeAuthor> list);

        void onQikeNoMore(String msg);

        void onFollowSuccess(long msgId, boolean follow);

        void onFailure(String msg);

    }

    interface Presenter extends BasePresenter {

         void loadAuthors();

         void loadMoreAuthors();

         void follow(long msgId, boolean follow, String source);

    }

}
