/*
 * Sends like and vote requests with no view attached: comment likes go through the discuss model,
 * and live-entry likes and votes go through the live-control model. Each request uses the current
 * user's access token, and its outcome is only written to the log. destroy cancels requests tagged
 * with either model.
 */
package com.zalbera.cycling.module.live.presenter;

import android.util.Log;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.contract.PostLikeContract;
import com.zalbera.cycling.module.live.model.IDiscussModel;
import com.zalbera.cycling.module.live.model.ILiveControlModel;
import com.zalbera.cycling.module.live.model.impl.DiscussModelImpl;
import com.zalbera.cycling.module.live.model.impl.LiveControlModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 点赞
 */

public class PostLikePresenter implements PostLikeContract.Presenter {
    private IDiscussModel discussModel;//评论点赞model
    /**
     * Model for likes and like-votes on live entries.
     */
    private ILiveControlModel liveControlModel;

    /**
     * Takes no view, so no result from this presenter ever reaches the UI.
     */
    public PostLikePresenter() {
        discussModel = new DiscussModelImpl();
        liveControlModel = new LiveControlModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void doLike(String plid) {
        // The user object is dereferenced without a null check, so a user must be set before any
        // like is sent.
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.postDiscussLike(userInfo.getAccess_token(), plid, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                // Success and failure are both only logged, so the UI gets no confirmation or
                // rollback.
                Log.i("doLike", "onSuccess: " + s);
            }

            @Override
            public void onFailure(String msg) {
                Log.i("doLike", "onFailure: " + msg);
            }
        });
    }

    @Override
    public void doLiveLike(String live_id) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // Likes the live entry live_id through the control model.
        liveControlModel.postLiveLike(userInfo.getAccess_token(), live_id, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                Log.i("doLiveLike", "onSuccess: " + s);
            }

            @Override
            public void onFailure(String msg) {
                Log.i("doLiveLike", "onFailure: " + msg);
            }
        });
    }

    @Override
    public void doLiveLikeVote(String ztid, String live_id, PostLikeContract.LikeVote likeVote) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // The enum becomes the request value: LIKE sends "1", and any other value, null included,
        // sends "2".
        liveControlModel.postLiveLikeVote(userInfo.getAccess_token(), ztid, live_id, likeVote == PostLikeContract.LikeVote.LIKE ? "1" : "2", new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                Log.i("doLiveLikeVote", "onSuccess: " + s);
            }

            @Override
            public void onFailure(String msg) {
                Log.i("doLiveLikeVote", "onFailure: " + msg);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels pending requests for both models by their tags.
        if (discussModel != null) {
            OkHttpUtils.getInstance().cancelTag(discussModel);
        }
        if (liveControlModel != null) {
            OkHttpUtils.getInstance().cancelTag(liveControlModel);
        }
    }
}
