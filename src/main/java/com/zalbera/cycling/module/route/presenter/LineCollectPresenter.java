/*
 * Runs the collect action for a view. It checks the line id and the current user's token, shows
 * the loading dialog and asks RouteCollectModelImpl to collect. It then reports the result back
 * with the row position.
 */
package com.zalbera.cycling.module.route.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.route.bean.LikeDataResult;
import com.zalbera.cycling.module.route.contract.LineCollectContract;
import com.zalbera.cycling.module.route.model.IRouteCollectModel;
import com.zalbera.cycling.module.route.model.RouteCollectModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class LineCollectPresenter implements LineCollectContract.Presenter {
    private LineCollectContract.View lineView;
    private IRouteCollectModel collectModel;

    public LineCollectPresenter(LineCollectContract.View view){
        this.lineView = view;
        collectModel = new RouteCollectModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void doCollectLine(String lineId) {
        // The single-argument form reports position 0.
        doCollectLine(lineId, 0);
    }

    @Override
    public void doCollectLine(String lineId, final int position) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // A missing line id or token ends the call quietly, with no dialog and no success or
        // failure callback.
        if (TextUtils.isEmpty(lineId) || TextUtils.isEmpty(access_token)){
            return;
        }
        lineView.onShowLoadingDialog();
        collectModel.collectLine(access_token, lineId, new ModelCallback<ResultBean<LikeDataResult>>() {
            @Override
            public void onSuccess(ResultBean<LikeDataResult> bean, Object... args) {
                // The model calls onSuccess only with non-null data, so the view always gets a
                // data object plus the server message.
                lineView.onSuccessCollect(bean.getData(), bean.getMessage(), position);
                lineView.onHideLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                lineView.onFailureCollect(msg);
                lineView.onHideLoadingDialog();
            }
        });
    }

    @Override
    public void destroy() {
        if (collectModel != null){
            // The model tags its requests with itself, so cancelling by the model instance drops
            // any collect still in flight.
            OkHttpUtils.getInstance().cancelTag(collectModel);
        }
    }
}
