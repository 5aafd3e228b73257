/*
 * Loads the user's sign info and submits a sign through a PersonModelImpl created in the
 * constructor. Each request is bracketed by a loading indicator that is hidden on both success and
 * failure before the view hears the result. destroy cancels the OkHttp requests tagged with that
 * model.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.SignInfo;
import com.zalbera.cycling.module.person.bean.SubmitSignInfo;
import com.zalbera.cycling.module.person.contract.PersonSignContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonSignPresenter implements PersonSignContract.Presenter {

    /**
     * Fixed at construction; every model callback reports to this view.
     */
    private PersonSignContract.View view;
    private IPersonModel model;

    public PersonSignPresenter(PersonSignContract.View view) {
        this.view = view;
        this.model = new PersonModelImpl();
    }

    @Override
    public void getSignInfo() {
        view.onShowLoading();
        model.getSignInfo(new ModelCallback<SignInfo>() {
            @Override
            public void onSuccess(SignInfo info, Object... args) {
                view.onHideLoading();
                view.onSucceedSignInfo(info);
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoading();
                // An empty or null failure message hides the loader but shows no error layout.
                if(!TextUtils.isEmpty(message)){
                    view.onShowErrorLayout(message);
                }
            }
        });
    }

    @Override
    public void submitSign() {
        view.showProgressDialog();
        model.submitSign(new ModelCallback<SubmitSignInfo>() {
            @Override
            public void onSuccess(SubmitSignInfo info, Object... args) {
                view.hideProgressDialog();
                // The submit result is handed to the view unchanged.
                view.onSubmitSucceed(info);
            }

            @Override
            public void onFailure(String message) {
                view.hideProgressDialog();
                // The failure message is dropped; the view only learns that the submit failed.
                view.onSubmitFailed();
            }
        });
    }

    @Override
    public void destroy() {
        if(model!=null){
            OkHttpUtils.getInstance().cancelTag(model);
        }
    }

    @Override
    public void start() {
    }
}
