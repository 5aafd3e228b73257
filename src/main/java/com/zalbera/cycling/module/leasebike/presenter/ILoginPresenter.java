/*
 * Contract for requesting a login code and logging in by mobile number.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface ILoginPresenter {
    void getLoginCode(String mobileNum);

    void loginByMobile(String mobileNum, String code);
}
