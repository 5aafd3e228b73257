/*
 * Loads one station's details and collects that station, each through the lease point model, and
 * reports both to one view. Both read the current login for its access token and fall back to an
 * empty token when nobody is logged in, so the requests still go out without a login. Only the
 * detail load shows and hides the loading state.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.leasebike.model.ILeasePointModel;
import com.zalbera.cycling.module.leasebike.model.LeasePointModelImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.LeasePointView;

public class LeasePointPresenterImpl implements ILeasePointPresenter {
    private ILeasePointModel leasePointModel;
    private LeasePointView iLeasePointView;

    public LeasePointPresenterImpl(LeasePointView iLeasePointView) {
        this.iLeasePointView = iLeasePointView;
        leasePointModel = new LeasePointModelImpl();
    }

    @Override
    public void doLoadData(String station_id) {
        iLeasePointView.onShowLoading();
        LoginResultData loginResultData = LeaseUserUtils.getLoginResult();
        // This is the default when no one is logged in, and the model then receives an empty
        // string rather than null.
        String token = "";
        if (loginResultData != null) {
            token = loginResultData.getAccess_token();
        }
        // Loading is hidden on both outcomes before the update or failure is passed on, so a reply
        // of either kind ends the loading state.
        leasePointModel.getLeasePoint(token, station_id, new ModelCallback<LeasePointBean>() {
            @Override
            public void onSuccess(LeasePointBean leasePointBean, Object... args) {
                iLeasePointView.onHideLoading();
                iLeasePointView.onUpdate(leasePointBean);
            }

            @Override
            public void onFailure(String msg) {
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
        // No loading state is shown here, and the view gets the collect bean or the message
        // directly.
        leasePointModel.collect(token, station_id, new ModelCallback<CollectBean>() {
            @Override
            public void onSuccess(CollectBean collectBean, Object... args) {
                iLeasePointView.onCollectSuccess(collectBean);
            }

            @Override
            public void onFailure(String msg) {
                iLeasePointView.onCollectFailure(msg);
            }
        });
    }
}
