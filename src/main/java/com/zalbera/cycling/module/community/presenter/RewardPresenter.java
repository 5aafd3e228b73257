/*
 * Presents banana rewarding for a thread. It fetches the signed-in user's banana total through a
 * lazily created ProductModel, sends a reward of a given count through RewardModel, and loads the
 * reward ranking for a thread page by page. Each request reports back through its own
 * ForumRewardContract.View callback, and destroy cancels requests tagged with rewardModel.
 */
package com.zalbera.cycling.module.community.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.cycling.module.community.contract.ForumRewardContract;
import com.zalbera.cycling.module.community.model.RewardModel;
import com.zalbera.cycling.module.integral.bean.UserBanana;
import com.zalbera.cycling.module.integral.model.ProductModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class RewardPresenter implements ForumRewardContract.Presenter {

    private ForumRewardContract.View view;

    private RewardModel rewardModel;
    ProductModel productModel;

    public RewardPresenter(ForumRewardContract.View view) {
        this.view = view;
        rewardModel = new RewardModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void getBananaCount() {
        // Created on the first getBananaCount call and reused afterwards.
        if (productModel == null) {
            productModel = new ProductModel();
        }
        // Reads the access token from the user info held by BtApplication.
        productModel.getBananaInfo(BtApplication.getInstance().getUserInfo().getAccess_token(), new GeneralCallback<ResultBean<UserBanana>>() {
            @Override
            public void onResponse(ResultBean<UserBanana> response) {
                // Status 0 with data passes the total; any other status, missing data or network
                // error reports -1 instead of a count.
                if (response.getStatus() == 0 && response.getData() != null) {
                    view.onGetBananaCount(response.getData().getTotal());
                } else {
                    view.onGetBananaCount(-1);
                }
            }

            @Override
            public void onError(String error) {
                view.onGetBananaCount(-1);
            }
        });
    }

    @Override
    public void rewardBanana(String tid, int count) {

        // An empty tid or a count of zero or less sends nothing and calls back neither success nor
        // failure. The count goes to the model as a decimal string, so 5 becomes "5".
        if (!TextUtils.isEmpty(tid) && count > 0) {
            rewardModel.reward(tid, String.valueOf(count), new ModelCallback<Void>() {
                @Override
                public void onSuccess(Void data, Object... other) {
                    view.onRewardSuccess();
                }

                @Override
                public void onFailure(String errorMsg) {
                    view.onRewardFail(errorMsg);
                }
            });
        }
    }

    @Override
    public void getRewardRankList(String tid, int page) {
        rewardModel.rewardList(tid, page, new GeneralCallback<ResultBean<RewardBean>>() {
            @Override
            public void onResponse(ResultBean<RewardBean> response) {
                // Status 0 passes the data through even if it is null; otherwise the server
                // message is used, falling back to a fixed text when the message is empty.
                if (response.getStatus() == 0) {
                    view.onGetRewardRankSuccess(response.getData());
                } else {
                    view.onGetRewardRankFail(TextUtils.isEmpty(response.getMessage()) ? "获取打赏排行失败" : response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                view.onGetRewardRankFail(error);
            }
        });
    }


    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(rewardModel);
    }
}
