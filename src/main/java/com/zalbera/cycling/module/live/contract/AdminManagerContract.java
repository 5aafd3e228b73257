/*
 * Admin deletion contract. The presenter deletes a live post or a comment, and the view toggles a
 * loading dialog and receives the isMain flag and position from the delete call back in
 * onDeleteSuccess.
 */
package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;

public interface AdminManagerContract {

    interface View {

        void onDeleteSuccess(boolean isMain, int position);

        void onShowLoadingDialog();

        void onHideLoadingDialog();
    }

    interface Presenter extends BasePresenter {

        void doDeleteLive();

        void doDeleteDiscuss(boolean isMain, int position, String plid);
    }
}
