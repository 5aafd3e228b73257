/*
 * Presenter that loads the logged-in user's "banana" balance info into the view. start() skips the
 * request and reports a failure when there is no access token. Otherwise it shows loading, calls
 * ProductModel, and treats only a status of 0 with non-null data as success. Unlike the
 * points-market presenters, it creates its own ProductModel, and destroy() cancels requests tagged
 * with it.
 */
package com.zalbera.cycling.module.integral.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.integral.bean.UserBanana;
import com.zalbera.cycling.module.integral.contract.UserBananaInfoContract;
import com.zalbera.cycling.module.integral.model.ProductModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class UserBananaInfoPresenter implements BasePresenter {

    private UserBananaInfoContract.View bananaInfoView;
    /**
     * Built in the constructor, so it is never null unless reassigned, and it doubles as the
     * cancel tag in destroy().
     */
    private ProductModel productModel;

    public UserBananaInfoPresenter(UserBananaInfoContract.View view) {
        this.bananaInfoView = view;
        productModel = new ProductModel();
    }

    @Override
    public void start() {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // An empty or null token short-circuits before loading is shown, so no hide call is needed
        // on this path.
        if (TextUtils.isEmpty(access_token)) {
            bananaInfoView.onFailureUserBanana("信息获取失败，请先登录");
            return;
        }
        bananaInfoView.onShowLoading();
        productModel.getBananaInfo(access_token, new GeneralCallback<ResultBean<UserBanana>>() {
            @Override
            public void onResponse(ResultBean<UserBanana> response) {
                bananaInfoView.onHideLoading();
                UserBanana userBanana = response.getData();
                // A zero status with null data still counts as failure, and the server's message
                // is passed to the view.
                if (response.getStatus() == 0 && userBanana != null)
                    bananaInfoView.onSuccessUserBanana(userBanana);
                else
                    bananaInfoView.onFailureUserBanana(response.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                bananaInfoView.onFailureUserBanana(errorMsg);
                bananaInfoView.onHideLoading();
            }
        });
    }

    @Override
    public void destroy() {
        if (null != productModel) OkHttpUtils.getInstance().cancelTag(productModel);
    }

}
