/*
 * Contract for requesting a login code for a mobile number, then logging in with that number and
 * the code.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;

public interface ILoginModel {
    void getLoginCode(String mobile_num, BaseGetListener<String> listener);

    void login(String mobile_num, String code, BaseGetListener<LoginResultData> listener);
}
