/*
 * Pairs a view and a presenter for thread rewards: the presenter posts a reward on a thread,
 * fetches the reward ranking and the remaining score balance. The view gets a success or failure
 * callback for each kind of request, and onGetBananaCount carries the balance as an int.
 */
package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.community.bean.RewardBean;

public interface ForumRewardContract {
    interface View {
        void onRewardSuccess();

        void onRewardFail(String msg);

        void onGetRewardRankSuccess(RewardBean rewardBean);

        void onGetRewardRankFail(String msg);

        void onGetBananaCount(int bananaCount);
    }

    interface Presenter extends BasePresenter {

        /**
         * 悬赏
         *
         * @param tid 帖子的tid
         * @param num 悬赏分数
         */
        void rewardBanana(String tid, int num);

        /**
         * 获取悬赏排行榜
         *
         * @param tid     帖子的tid
         * @param rewards 排序方式
         */
        void getRewardRankList(String tid, int rewards);

        /**
         * 获取积分剩余
         */
        void getBananaCount();
    }
}
