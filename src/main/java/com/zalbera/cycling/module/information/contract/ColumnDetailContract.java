/*
 * Declares the column detail screen's View, Presenter and Model. The Presenter's load, follow and
 * push requests mirror the Model's methods, which answer asynchronously through ModelCallback. The
 * View gets the header, the full detail, more news and a separate failure callback for each
 * action.
 */
package com.zalbera.cycling.module.information.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.ColumnDetailResult;

public interface ColumnDetailContract {

    interface View extends BaseView{

        void refresh();

        void showFollowFail(boolean isFollow, String msg);

        void showPushSuccess();

        void showPushFail(boolean isPush, String msg);

        void showColumnDetail(ColumnDetailResult data);

        void showColumnDetailHeader(ColumnDetailResult data);

        void showMoreNews(ColumnDetailResult data);

        void fail(String msg);

    }

    interface Presenter extends BasePresenter{

        /**
         * Takes the same arguments as the Model's loadDetail, plus isLoadMore, which the Model
         * call does not receive.
         */
        void loadDetail(String id, int page, int op, boolean isLoadMore);

        void follow(String id, boolean isFollow);

        void switchPush(String id, boolean isPush);
    }

    interface Model {

        void loadDetail(String id, int page, int op, ModelCallback<ColumnDetailResult> cb);

        void follow(String id, boolean isFollow, ModelCallback<Void> cb);

        void push(String id, boolean isPush, ModelCallback<Void> cb);

    }
}
