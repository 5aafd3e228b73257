/*
 * Reads and saves the QikeInfo for the view. getInfo fetches the combined draft-and-info result
 * with 0L as the draft id and shows only its info part. saveQikeInfo sends the three edited
 * strings through the model. Both calls subscribe on the io scheduler, deliver on the main thread,
 * and hide the loading indicator on success and on error. destroy cancels OkHttpUtils requests
 * tagged with the model.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.QikeInfoContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.ActivityScope;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@ActivityScope
public class QikeInfoPresenter implements QikeInfoContract.Presenter {

    QikeInfoContract.View view;
    RxQikeSubmitModel model;

    @Inject
    public QikeInfoPresenter(QikeInfoContract.View view, RxQikeSubmitModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void getInfo() {
        view.onShowLoading();
        model.getSubmitArticleAndQikeInfo(0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitArticle -> {
                    view.onHideLoading();
                    view.showQikeInfo(submitArticle.getInfo());
                }, throwable -> {
                    view.onHideLoading();
                    view.showError(throwable.getMessage());
                });
    }

    @Override
    public void saveQikeInfo(String uname, String intro, String contact) {
        view.onShowLoading();
        model.editQikeInfo(uname,intro,contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                    // The success callback ignores the result value and only signals that the save
                    // worked.
                    view.saveInfoSuccess();
                    view.onHideLoading();
                },throwable -> {
                    view.showError(throwable.getMessage());
                    view.onHideLoading();
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancelling by the model object affects only the requests tagged with that same instance.
        OkHttpUtils.getInstance().cancelTag(model);
    }
}
