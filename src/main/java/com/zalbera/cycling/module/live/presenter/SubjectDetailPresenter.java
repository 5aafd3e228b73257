/*
 * Loads the item list for one subject id on behalf of a view. doLoad first shows the view's
 * loading state, then asks the model for the list; on success it hides loading and hands the list
 * to the view, and on failure it hides loading and shows the error message as a short toast.
 * destroy cancels pending OkHttp requests tagged with the model instance.
 */
package com.zalbera.cycling.module.live.presenter;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.live.contract.SubjectDetailContract;
import com.zalbera.cycling.module.live.model.ISubjectDetailModel;
import com.zalbera.cycling.module.live.model.impl.SubjectDetailModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class SubjectDetailPresenter implements SubjectDetailContract.Presenter{

    private SubjectDetailContract.View subjectDetailView;
    private ISubjectDetailModel subjectDetailModel;
    public SubjectDetailPresenter(SubjectDetailContract.View view) {
        this.subjectDetailView = view;
        subjectDetailModel = new SubjectDetailModelImpl();
    }


    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (subjectDetailModel != null) {
            // The model object itself is the cancel tag, so only requests the model tagged with
            // itself are stopped.
            OkHttpUtils.getInstance().cancelTag(subjectDetailModel);
        }
    }

    @Override
    public void doLoad(String ztid) {
        subjectDetailView.onShowLoading();
        subjectDetailModel.getSubjectDetail(ztid, "", new ModelCallback<List<InformationItemBean>>() {
            @Override
            public void onSuccess(List<InformationItemBean> data, Object... loadmore) {
                // Loading is hidden first on both paths, so the view never stays in its loading
                // state after a reply.
                subjectDetailView.onHideLoading();
                subjectDetailView.onLoadSuccess(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                subjectDetailView.onHideLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
