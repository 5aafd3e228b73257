/*
 * Handles the two steps of phone login: requesting a verification code, then logging in with the
 * number and code. Each step shows a load dialog and passes the model's result to the view. A
 * successful login stores the login result before starting the lease setup fetch, which reads that
 * stored result. The view is then told with a fixed success message.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.find.leasebike.controller.view.ILoginView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.ILoginModel;
import com.zalbera.cycling.module.find.leasebike.model.LoginModelImpl;

public class LoginPresenterImpl implements ILoginPresenter {

    private ILoginModel loginModel;
    private ILoginView loginView;

    public LoginPresenterImpl(ILoginView loginView) {
        this.loginView = loginView;
        loginModel = new LoginModelImpl();
    }

    @Override
    public void getLoginCode(String mobileNum) {
        loginView.showLoadDialog();
        loginModel.getLoginCode(mobileNum, new BaseGetListener<String>() {
            @Override
            public void onSuccess(String dataResult) {
                // In this callback the view receives the code result before the dialog is hidden,
                // the reverse of the other callbacks in this class.
                loginView.onSuccessGetCode(dataResult);
                loginView.hideLoadDialog();
            }

            @Override
            public void onFail(String failMsg) {
                loginView.hideLoadDialog();
                loginView.onFailGetCode(failMsg);
            }
        });
    }

    @Override
    public void loginByMobile(String mobileNum, String code) {
        loginView.showLoadDialog();
        loginModel.login(mobileNum, code, new BaseGetListener<LoginResultData>() {
            @Override
            public void onSuccess(LoginResultData dataResult) {
                loginView.hideLoadDialog();
                // This must run before doLeaseInit, which reads the stored login result to get its
                // access token and attaches the lease data to it.
                LeaseUserUtils.setLoginResult(dataResult);
                // 登录成功去获取单车可租用的信息
                new LeaseInitPresenterImpl().doLeaseInit();
                loginView.onSuccessLogin("登录成功");
            }

            @Override
            public void onFail(String failMsg) {
                loginView.hideLoadDialog();
                loginView.onFailLogin(failMsg);
            }
        });
    }
}
