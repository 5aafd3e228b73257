package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface PostDiscussContract {

    /**
     * One success callback serves both post methods, so the view cannot tell which kind of post
     * succeeded.
     */
    interface View extends BaseView {

        /**
         * 评论成功
         */
        void onPostDiscussSuccess();
    }

    /**
     * The two methods differ only by plid. The reply variant also names the comment being
     * answered.
     */
    interface Presenter extends BasePresenter {

        /**
         * 评论直播
         * @param liveId id
         * @param content 内容
         * @param ztid ztid
         */
        void onPostDiscuss(String liveId, String content, String ztid);

        /**
         * 评论评论
         * @param liveId id
         * @param plid 评论id
         * @param content 内容
         * @param ztid ztid
         */
        void doPostDetailDiscuss(String liveId, String plid, String content, String ztid);
    }
}
