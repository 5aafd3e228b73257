/*
 * Declares a system-notice list view and a presenter that loads by page. Unlike the other notice
 * contract, markSystemNoticeRead takes no id, so it cannot target a single notice.
 * markReadNoticeAll has the same signature in both contracts, and the view has the same five
 * callbacks.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.NoticeSystemBean;

import java.util.List;

public interface PersonNoticeSystemListContract {

    interface View extends BaseView {
        void onSuccessList(List<NoticeSystemBean> models, boolean hasMore);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);

        void onShowTips(String message);
    }

    interface Presenter extends BasePresenter {
        void loadSystemNotices(int page);

        void markSystemNoticeRead();

        void markReadNoticeAll();
    }


}
