/*
 * Fetches lease setup data for a logged-in user and stores it on the saved login result. Nothing
 * happens when no user is logged in. A failure is only logged, so callers get no signal in either
 * case.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import android.util.Log;

import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.find.leasebike.model.ILeaseInitModel;
import com.zalbera.cycling.module.find.leasebike.model.LeaseInitModelImpl;

/**
 * 实现接口
 */
public class LeaseInitPresenterImpl implements ILeaseInitPresenter {

    private ILeaseInitModel leaseInitModel;

    public LeaseInitPresenterImpl() {
        leaseInitModel = new LeaseInitModelImpl();
    }

    @Override
    public void doLeaseInit() {
        if (LeaseUserUtils.isLogin()) {
            // Captured as final so the callback can attach the response to this same login object
            // and save it back.
            final LoginResultData loginResultData = LeaseUserUtils.getLoginResult();
            leaseInitModel.initLease(loginResultData.getAccess_token(), new IBaseModelListener<LeaseInitBean>() {
                @Override
                public void onSuccess(LeaseInitBean leaseInitBean) {
                    // The whole login object is written back so that the attached lease data is
                    // stored together with the user's details.
                    loginResultData.setLeaseInitBean(leaseInitBean);
                    LeaseUserUtils.setLoginResult(loginResultData);
                }

                @Override
                public void onFailure(String msg, Throwable e) {
                    Log.i("LeaseInitPresenterImpl", "onFailure: " + msg);
                }
            });
        }
    }
}
