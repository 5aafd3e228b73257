/*
 * Declares a message-list view and a presenter that fetches by page number and deletes by pmid and
 * position. onSuccessDelete returns the same pmid and position pair, so a deletion can be matched
 * to a row. Delete failures use onFailureDelete rather than the list onFailure.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.MessageBean;

import java.util.List;

public interface PersonMessageListContract {
    interface View extends BaseView {
        void onSuccessList(List<MessageBean> models, boolean hasMax);

        void onShowTips(String message);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);

        void onHideLoadingDialog();

        void onShowLoadingDialog();

        void onFailureDelete(String message);

        void onSuccessDelete(String pmid, int position);
    }

    interface Presenter extends BasePresenter {
        void doGetMessages(int pageNo);

        void deleteMessages(String pmid, int position);
    }
}
