/*
 * Declares a paged Qike author list: the Presenter fetches a page by number and toggles following
 * by msgId, and the View receives each page as a list of QikeAuthor.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.QikeAuthor;

import java.util.List;

public interface QikeAllFollowContract {

    interface View extends BaseView {
        void showQikeFollowAuthor(List<QikeAuthor> list);

    }

    interface Presenter extends BasePresenter {
        void getQikeFollowAuthor(int page);

        void follow(long msgId, boolean follow);

    }

}
