/*
 * Handles the two login steps: requesting a code for a mobile number, and logging in with the
 * number and code. Each step is wrapped in a load dialog on the view. A successful login stores
 * the login result, starts lease initialisation with a presenter that has no view, reports success
 * to the view and sets the push alias to the customer id.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.push.IPushSetAliasAndTagModel;
import com.zalbera.cycling.push.jpushapi.JPushSetAliasAndTagModelImpl;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.leasebike.model.ILoginModel;
import com.zalbera.cycling.module.leasebike.model.LoginModelImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.ILoginView;

public class LoginPresenterImpl implements ILoginPresenter {
    private ILoginView loginView;
    private ILoginModel loginModel;
    private IPushSetAliasAndTagModel jPushSetAliasModel;

    public LoginPresenterImpl(ILoginView loginView) {
        this.loginView = loginView;
        loginModel = new LoginModelImpl();
        // The push alias model is created here because each successful login sets the alias.
        jPushSetAliasModel = new JPushSetAliasAndTagModelImpl();
    }

    @Override
    public void getLoginCode(String mobileNum) {
        loginView.showLoadDialog();
        loginModel.getLoginCode(mobileNum, new ModelCallback<String>() {
            @Override
            public void onSuccess(String dataResult, Object... args) {
                loginView.onSuccessGetCode(dataResult);
                loginView.hideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                loginView.hideLoadDialog();
                loginView.onFailGetCode(msg);
            }
        });
    }

    @Override
    public void loginByMobile(String mobileNum, String code) {
        loginView.showLoadDialog();
        loginModel.login(mobileNum, code, new ModelCallback<LoginResultData>() {
            @Override
            public void onSuccess(LoginResultData dataResult, Object... args) {
                loginView.hideLoadDialog();
                // The login is stored first because doLeaseInit does nothing unless a login is
                // stored, and it reads the token from that login.
                LeaseUserUtils.setLoginResult(dataResult);
                new LeaseInitPresenterImpl().doLeaseInit();
                // The success text is a fixed literal and is not taken from the server reply.
                loginView.onSuccessLogin("登录成功");
                jPushSetAliasModel.setAlias(dataResult.getCustomer_id());
            }

            @Override
            public void onFailure(String msg) {
                loginView.hideLoadDialog();
                loginView.onFailLogin(msg);
            }
        });
    }
}
