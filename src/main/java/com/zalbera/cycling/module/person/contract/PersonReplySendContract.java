/*
 * Declares a reply-sending view and a presenter with two sendReply overloads, one that starts from
 * a NoticeBean and one that starts from a ReplyBean, each with content text. Success returns a
 * ReplyBean plus a message, failure only a message, and the view also has dialog show and hide
 * calls.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.NoticeBean;
import com.zalbera.cycling.module.person.bean.ReplyBean;

public interface PersonReplySendContract {
    interface View extends BaseView {
        void onSuccessReply(ReplyBean replyBean, String message);

        void onFailureReply(String message);

        void onShowLoadDialog();

        void onHideLoadDialog();
    }

    interface Presenter extends BasePresenter {
        void sendReply(NoticeBean noticeBean, String content);

        void sendReply(ReplyBean replyBean, String content);
    }
}
