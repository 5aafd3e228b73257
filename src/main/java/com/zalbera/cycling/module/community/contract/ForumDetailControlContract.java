/*
 * Pairs a view and a presenter for actions on a thread's detail screen: collecting and
 * uncollecting, reporting a finished share, deleting a floor and giving a score. The presenter
 * takes thread and post ids from the screen and answers through the view's success, failure and
 * load-dialog callbacks.
 */
package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;

public interface ForumDetailControlContract {
    interface View {
        void onSuccessCollect(String msg);

        /**
         * 删除成功 needRefresh:是否需要在操作成功后刷新列表
         *
         * @param position
         * @param needRefresh
         */
        void onSuccessDelete(int position, boolean needRefresh);

        void onShowLoadDialog();

        void onHideLoadDialog();

        /**
         * Receives the same android.view.View type that doBanana takes.
         */
        void onSuccessBanana(android.view.View v, int score);

        void onFailure(String msg);

        void onSuccess(String msg);
    }

    interface Presenter extends BasePresenter {

        void doCollectPositive(String tid);

        void doCollectNegative(String tid);

        void doShareComplete(String tid);

        void doDeleteFloor(String tid, String pid, String reason, int position, boolean isNeedRefresh, boolean isMainFloor);

        void doBanana(String pid, int position, android.view.View v);
    }
}
