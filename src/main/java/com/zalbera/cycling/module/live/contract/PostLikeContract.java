/*
 * Voting contract. A live post can be liked or disliked through the LikeVote enum, and a comment
 * or a list entry can be liked by id.
 */
package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

public interface PostLikeContract {

    /**
     * Adds no callbacks beyond BaseView.
     */
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

        /**
         * 点赞专题本身
         * @param liveId live id
         */
        void doLiveLikeVote(String liveId, String plid, LikeVote likeVote);

        /**
         * 点赞评论
         *
         * @param plid 评论id
         */
        void doLike(String plid);

        /**
         * 点赞列表
         * @param liveId 直播状态
         */
        void doLiveLike(String liveId);
    }

    /**
     * Only two choices exist, so the vote carries no "clear" value.
     */
    enum LikeVote {
        LIKE, UNLIKE
    }
}
