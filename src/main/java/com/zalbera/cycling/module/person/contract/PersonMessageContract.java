/*
 * Declares a conversation view and a presenter that loads messages by uid and page number and
 * sends a message for a uid. List and send outcomes use separate callbacks, with onFailureList
 * kept apart from onSendFailure. Both send callbacks return a MessageBean next to the text,
 * matching the MessageBean argument of sendMessages.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.MessageBean;

import java.util.List;

public interface PersonMessageContract {

    interface View extends BaseView {
        void onSuccessList(List<MessageBean> models, boolean hasMax);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailureList(String message);

        /**
         * onSuccessPmid hands the view a pmid string; no presenter method declared here takes one.
         */
        void onSuccessPmid(String pmid);

        void onSendSuccess(String message, MessageBean messageBean);

        void onSendFailure(String message, MessageBean messageBean);

        void onShowTips(String message);
    }

    interface Presenter extends BasePresenter {
        void loadMessages(String uid, int pageNo);

        void sendMessages(String uid, String message, MessageBean messageBean);
    }
}
