/*
 * Loads a station's details and sends collect requests for it, passing the outcome of each to the
 * view. Both calls read the stored login result at call time and fall back to an empty token when
 * there is none, so the request is still sent without a logged-in user. Only the detail load shows
 * and hides the loading indicator. The collect call reports straight to its own success and
 * failure callbacks on the view.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.find.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.find.leasebike.controller.view.ILeasePointView;
import com.zalbera.cycling.module.find.leasebike.model.ILeasePointModel;
import com.zalbera.cycling.module.find.leasebike.model.LeasePointModelImpl;

public class LeasePointPresenterImpl implements ILeasePointPresenter {

    private ILeasePointView iLeasePointView;
    private ILeasePointModel leasePointModel;

    public LeasePointPresenterImpl(ILeasePointView iLeasePointView) {
        this.iLeasePointView = iLeasePointView;
        leasePointModel = new LeasePointModelImpl();
    }

    @Override
    public void doLoadData(String station_id) {
        iLeasePointView.onShowLoading();
        LoginResultData loginResultData = LeaseUserUtils.getLoginResult();
        // The empty string stands in for a missing login, so the model always receives a non-null
        // token.
        String token = "";
        if (loginResultData != null) {
            token = loginResultData.getAccess_token();
        }
        leasePointModel.getLeasePoint(token, station_id, new IBaseModelListener<LeasePointBean>() {
            @Override
            public void onSuccess(LeasePointBean leasePointBean) {
                iLeasePointView.onHideLoading();
                iLeasePointView.onUpdate(leasePointBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                iLeasePointView.onHideLoading();
                iLeasePointView.onFailure(msg);
            }
        });
    }

    @Override
    public void doCollect(String station_id) {
        LoginResultData loginResultData = LeaseUserUtils.getLoginResult();
        String token = "";
        if (loginResultData != null) {
            token = loginResultData.getAccess_token();
        }
        // Uses the same token fallback as doLoadData, but shows no loading indicator, and its
        // results go to the collect-specific view callbacks.
        leasePointModel.collect(token, station_id, new IBaseModelListener<CollectBean>() {
            @Override
            public void onSuccess(CollectBean collectBean) {
                iLeasePointView.onCollectSuccess(collectBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                iLeasePointView.onCollectFailure(msg);
            }
        });
    }
}
