/*
 * Loads one line's detail for a view, wraps the request in the view's loading indicator and
 * reports the detail bean or the error message.
 */
package com.zalbera.cycling.module.route.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.route.bean.RouteDetailBean;
import com.zalbera.cycling.module.route.contract.LineDetailContract;
import com.zalbera.cycling.module.route.model.IRouteModel;
import com.zalbera.cycling.module.route.model.RouteModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class LineDetailPresenter implements LineDetailContract.Presenter {
    private LineDetailContract.View lineView;
    private IRouteModel routeModel;

    public LineDetailPresenter(LineDetailContract.View lineView){
        this.lineView = lineView;
        routeModel = new RouteModelImpl();
    }

    @Override
    public void loadLineDetail(String lineId) {
        // The token is passed through unchecked; RouteModelImpl leaves it out when empty, so the
        // detail request still goes out without one.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        lineView.onShowLoading();
        routeModel.getRouteDetail(lineId, access_token, new ModelCallback<RouteDetailBean>() {
            @Override
            public void onSuccess(RouteDetailBean bean, Object... args) {
                lineView.onSuccess(bean);
                // Loading is hidden after the result in both branches, so the view gets the data
                // before the indicator goes away.
                lineView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                lineView.onFailure(msg);
                lineView.onHideLoading();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancels by the model instance, which RouteModelImpl uses as the tag for every request.
        OkHttpUtils.getInstance().cancelTag(routeModel);
    }
}
