/*
 * Declares a screen that starts from one combined list from getQikeFollowList and then pages two
 * lists independently. Articles and authors each have their own load-more request by page number
 * and their own more and no-more callbacks.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;

import java.util.List;

public interface QikeMyFollowContract {

    interface View extends BaseView {
        void showQikeFollowList(List<QikeCombineBean> list);

        void showMoreFollowQikeArticle(List<QikeCombineBean> list);

        void showNoMoreQikeArticle();

        void showMoreFollowQikeAuthor(List<QikeAuthor> list);

        void showNoMoreQikeAuthor();

        void showError(String msg);

    }

    interface Presenter extends BasePresenter {

        void getQikeFollowList();

        void getQikeFollowArticleMore(int page);

        void getQikeFollowAuthorMore(int page);

        void followQike(long id, boolean follow, String from);

    }

}
