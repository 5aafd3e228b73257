/*
 * Contract for mobile verification codes: request one with an expiry, check it, bind a mobile to a
 * user, and test whether a mobile is registered.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;

/**
 * Description : 关于验证码的接口
 */

public interface IValidateModel {
    void getValidate(String token, String mobile, int expire, ModelCallback<String> modelCallback);
    void isValidate(String token,String validate, ModelCallback<String> modelCallback);
    void bindMobile(String token,String validate,String uid,ModelCallback<String> modelCallback);
    void isMobileRegister(String mobile,ModelCallback<String> callback);
}
