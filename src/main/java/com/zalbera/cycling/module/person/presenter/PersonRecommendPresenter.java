/*
 * Presenter that submits a referral string through the recommend model and shows the loading
 * indicator while the request runs. Success calls recommendSuccess on the view, and failure only
 * shows the error as a toast. destroy cancels requests tagged with the model instance.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.contract.PersonRecommendContract;
import com.zalbera.cycling.module.person.model.IRecommendModel;
import com.zalbera.cycling.module.person.model.impl.RecommendModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonRecommendPresenter implements PersonRecommendContract.Presenter {

    private PersonRecommendContract.View recommendView;
    private IRecommendModel recommendModel;

    public PersonRecommendPresenter(PersonRecommendContract.View recommendView) {
        this.recommendView = recommendView;
        recommendModel = new RecommendModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void recommend(String refer) {
        recommendView.onShowLoading();
        // refer is forwarded as given with no empty check here. The loader is hidden on both
        // outcomes before anything else reaches the view.
        recommendModel.recommend(refer, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                recommendView.onHideLoading();
                recommendView.recommendSuccess();
            }

            @Override
            public void onFailure(String err) {
                recommendView.onHideLoading();
                ToastUtils.showShort(err);
            }
        });
    }

    @Override
    public void destroy() {
        if (recommendModel != null) {
            OkHttpUtils.getInstance().cancelTag(recommendModel);
        }
    }
}
