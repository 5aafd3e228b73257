/*
 * Declares a comment-list view for CommentBean items and a presenter with refresh, loadMore and
 * initLoadList. initLoadList is the only call that takes an argument, a single string. The view
 * gets a list with hasMore, or a message for the empty, no-more or failure case.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.information.bean.CommentBean;

import java.util.List;

public interface PublishCommentContract {
    interface View extends BaseView {

        void onSuccessList(List<CommentBean> models, boolean hasMore);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);

    }

    interface Presenter extends BasePresenter {

        void loadMore();

        void refresh();

        void initLoadList(String arg);
    }
}
