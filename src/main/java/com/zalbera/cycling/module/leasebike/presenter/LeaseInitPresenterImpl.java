/*
 * Runs the lease initialisation request for the stored login and merges its result back into that
 * login record. It does nothing when no user is logged in. The no-argument constructor allows a
 * call without a view, as the login flow does, and a view is notified only if one was given. On
 * failure the message is logged, and one particular failure text logs the user out.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import android.util.Log;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.leasebike.model.ILeaseInitModel;
import com.zalbera.cycling.module.leasebike.model.LeaseInitModelImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.ILeaseInitView;

public class LeaseInitPresenterImpl implements ILeaseInitPresenter {
    private ILeaseInitView leaseInitView;
    private ILeaseInitModel leaseInitModel;

    public LeaseInitPresenterImpl() {
        leaseInitModel = new LeaseInitModelImpl();
    }

    public LeaseInitPresenterImpl(ILeaseInitView leaseInitView) {
        this.leaseInitView = leaseInitView;
        leaseInitModel = new LeaseInitModelImpl();
    }

    @Override
    public void doLeaseInit() {
        if (LeaseUserUtils.isLogin()) {
            // This is final so the callback can attach the init bean to this same record and store
            // it again.
            final LoginResultData loginResultData = LeaseUserUtils.getLoginResult();
            leaseInitModel.initLease(loginResultData.getAccess_token(), new ModelCallback<LeaseInitBean>() {
                @Override
                public void onSuccess(LeaseInitBean leaseInitBean, Object... args) {
                    loginResultData.setLeaseInitBean(leaseInitBean);
                    LeaseUserUtils.setLoginResult(loginResultData);
                    if (leaseInitView != null)
                        leaseInitView.onSuccessInit(leaseInitBean);
                }

                @Override
                public void onFailure(String msg) {
                    Log.i("LeaseInitPresenterImpl", "onFailure: " + msg);
                    // The check matches a fixed substring of the failure message, so any change in
                    // that wording would stop the logout.
                    if (msg.contains("登陆信息失效")) {
                        LeaseUserUtils.loginOut();
                    }
                }
            });
        }
    }
}
