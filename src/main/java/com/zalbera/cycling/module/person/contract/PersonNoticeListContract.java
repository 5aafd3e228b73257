/*
 * Declares a notice-list view and a presenter that loads by page and marks notices read, either
 * one by noticeId or all at once. The view declares no callback dedicated to mark-read results;
 * onShowTips is its only general text channel besides the list outcomes.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.NoticeBean;

import java.util.List;

public interface PersonNoticeListContract {
    interface View extends BaseView {
        void onSuccessList(List<NoticeBean> models, boolean hasMore);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);

        void onShowTips(String message);
    }

    interface Presenter extends BasePresenter {
        void loadNotices(int page);

        void markReadInfoNotice(String noticeId);

        void markReadNoticeAll();
    }
}
