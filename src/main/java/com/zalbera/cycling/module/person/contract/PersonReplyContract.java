/*
 * Declares a reply-list view and a presenter with one page-based top-level load and two sub-reply
 * loads. First pages and later pages reach the view through onSuccessList and onSuccessMore, with
 * failures split into onFailure and onFailureMore.
 */
package com.zalbera.cycling.module.person.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.person.bean.ReplyBean;

import java.util.List;

public interface PersonReplyContract {
    interface View extends BaseView {
        void onSuccessList(List<ReplyBean> models);

        void onSuccessMore(List<ReplyBean> models);

        void onSuccessNone(String message);

        void onSuccessNoMore(String message);

        void onFailure(String message);

        void onFailureMore(String message);

        void onShowTips(String message);

    }

    interface Presenter extends BasePresenter {
        /**
         * type and uid are both plain strings, so the caller decides which reply type is
         * requested.
         */
        void loadReply(String type, String uid, int pageNo);
        //我的子回复
        void loadReplySingle(int pageNo, String pid, String post_uid,String cid);
        //我的子回复
        void loadReplySingleMore(String pid, String post_uid,String cid,String replyId);
    }
}
