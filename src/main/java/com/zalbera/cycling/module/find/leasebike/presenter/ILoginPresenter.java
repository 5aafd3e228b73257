package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * A successful login also stores the result and starts lease initialisation.
 */
public interface ILoginPresenter {

    /**
     * 根据手机号获取验证码
     * @param mobileNum
     */
    void getLoginCode(String mobileNum);

    /**
     *根据手机号登录
     * @param mobileNum
     * @param code
     */
    void loginByMobile(String mobileNum,String code);
}
