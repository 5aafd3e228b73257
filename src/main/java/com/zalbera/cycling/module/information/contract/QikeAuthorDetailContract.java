/*
 * Declares a Qike author's detail page. The Presenter loads the profile and article list by uid
 * and page with a refresh flag, loads further articles by fid and op, and changes follow and push
 * settings. The View gets the profile, header refreshes, article lists and messages.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthorDetailBean;

import java.util.List;

public interface QikeAuthorDetailContract {

    interface View extends BaseView {
        void onSuccessAuthor(QikeAuthorDetailBean authorInfoBean);

        void onSuccessInfoList(List<QikeArticle> list);

        void refreshHeader(QikeAuthorDetailBean authorInfoBean);

        void onSuccessInfoNoMore(String msg);

        void onFailure(String msg);

        void onFailureLoadInfoMore(String msg);

        void refresh();

        void showToast(String msg);

        void failToSetFollowOrPush(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadAuthorInfo(String uid, int page, boolean isRefresh);

        void loadInfoMore(String uid, int fid, int op);

        void followQike(long msgId, boolean follow, String source);

        /**
         * Takes msgId as a String, while followQike takes it as a long.
         */
        void switchPush(String msgId, boolean isPush);



    }


}
