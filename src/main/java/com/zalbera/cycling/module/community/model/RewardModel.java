/*
 * Sends the two reward requests as POST: reward submits a score for a thread and reports through a
 * ModelCallback. rewardList fetches one page of the reward ranking and hands the raw ResultBean to
 * the caller's GeneralCallback without checking its status.
 */
package com.zalbera.cycling.module.community.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class RewardModel {

    /**
     * 悬赏
     *
     * @param tid      帖子的tid
     * @param num      悬赏分数
     * @param callback 回调
     */
    public void reward(String tid, String num, final ModelCallback<Void> callback) {
        // num is sent exactly as the caller formatted it, as a string, and the request is tagged
        // with this instance.
        OkHttpUtils
                .post()
                .url(Url.FORUM_REWARD)
                .addParams("tid", tid)
                .addParams("num", num)
                .tag(this)
                .build().execute(new GeneralCallback<ResultBean<Void>>() {
            @Override
            public void onResponse(ResultBean<Void> response) {
                // Status 0 is the only success case, and success passes null because the result
                // type is Void. Any other status becomes a failure carrying the server's message.
                if (response.getStatus() == 0)
                    callback.onSuccess(null);
                else
                    callback.onFailure(response.getMessage());
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }

    /**
     * 悬赏列表
     *
     * @param tid  帖子的tid
     * @param page 请求第几页
     */
    public void rewardList(String tid, int page, final GeneralCallback<ResultBean<RewardBean>> callback) {
        // Page size is sent as a fixed 20, not taken from the caller.
        OkHttpUtils
                .post()
                .url(Url.FORUM_REWARD_LIST)
                .addParams("tid", tid)
                .addParams("page", String.valueOf(page))
                .addParams("page_num", "20")
                .tag(this)
                .build().execute(callback);
    }

}
