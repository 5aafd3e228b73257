/*
 * MVP contract for a notification thread: the presenter loads a notification by topic id and plid
 * and sends a reply. The view gets dialog toggles, the loaded bean, failures, messages and the
 * reply result.
 */
package com.zalbera.cycling.module.topic.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.topic.bean.TopicNotifyBean;

public interface TopicNotifyContract {
    interface Presenter extends BasePresenter {
        void doLoadTopicNotify(String topicId, String plid);

        void doReplyTopicNotify(String topicId, String plId, String content);
    }

    interface View extends BaseView {
        void onShowLoadDialog();

        void onHideLoadDialog();

        void onSuccessNotify(TopicNotifyBean data);

        void onFailureLoad(String msg);

        /**
         * The reply text is delivered together with the server message.
         */
        void onSuccessReply(String msg,String content);

        void onMessage(String msg);
    }
}
