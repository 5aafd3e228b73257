/*
 * Contract for fetching a single comment, identified by a foreign id, the comment's plid and the
 * topic id. The result is delivered to the view as a list.
 */
package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;

import java.util.List;

public interface DiscussSimpleContract {

    interface View extends BaseView {
        /**
         * @param item 返回的数据
         */
        void onSuccessDiscuss(List<LiveDiscussBean> item);

        /**
         * Only a message string reaches the view on failure.
         */
        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * @param foreignId 封面id
         * @param plid 某个评论的id
         * @param ztid 专题id
         */
        void loadSingleDiscuss(String foreignId, String plid, String ztid);
    }
}
