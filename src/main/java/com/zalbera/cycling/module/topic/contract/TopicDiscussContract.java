/*
 * MVP contract for the topic discussion screen: the presenter loads the topic detail and
 * discussion pages newer or older than a plid, and it deletes, posts and praises entries. The view
 * receives each result.
 */
package com.zalbera.cycling.module.topic.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.topic.bean.TopicDetailBean;
import com.zalbera.cycling.module.topic.bean.TopicDiscussBean;

import java.util.List;

public interface TopicDiscussContract {
    interface Presenter extends BasePresenter {
        void doLoadTopicDetail(String topicId);

        void doLoadDiscussListNew(String topicId, String position);

        void doLoadDiscussListOld(String topicId,String plid,String position);

        /**
         * The int position is handed back unchanged in onSuccessDelete, so the view knows which
         * row the delete was for.
         */
        void doDiscussDelete(String topicId, String plid, int position);

        void doDiscuss(String topicId,String plid,String topid);

        void doDiscussPraise(String plid,PraiseCallback callback);
    }

    interface View extends BaseView {
        void onSuccessTopicDetail(TopicDetailBean data);

        void onFailureTopicDetail(String msg);

        void onSuccessDiscussList(List<TopicDiscussBean> list, boolean hasMore);

        void onDiscussNone(String msg);

        void onMoreDiscussNone(String msg);

        void onSuccessDiscuss(String topicId);

        void onFailureDiscuss(String msg);

        void onSuccessDelete(String msg,int position);

        void onShowLoadingDialog();

        void onHideLoadingDialog();

        void onMessage(String msg);
    }

    /**
     * Praise results do not go to the View: each doDiscussPraise call gets its own callback, so
     * the caller can update the one entry it praised, or show the error.
     */
    interface PraiseCallback {
        void updatePraise();

        void error(String msg);
    }
}
