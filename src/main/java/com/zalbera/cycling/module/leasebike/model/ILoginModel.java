/*
 * Contract for requesting a verification code for a mobile number and for logging in with that
 * number and a code.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;

/**
 * Model处理业务
 */
public interface ILoginModel {
    void getLoginCode(String mobileNum, ModelCallback<String> listener);
    void login(String mobileNum, String checkCode, ModelCallback<LoginResultData> listener);
}
