/*
 * Contract for password changes, either with the old password or with a mobile number and
 * validation code, and for recovery by email; every result comes back as a string.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;

/**
 * Description : 修改密码
 */

public interface IPasswordModel {
    void resetByOld(String oldPwd,String newPwd,String confirm, ModelCallback<String> modelCallback) ;
    void resetByMobile(String mobile,String validate,String newPwd,String confirm, ModelCallback<String> modelCallback) ;
    void findByEmail(String email,String userName,ModelCallback<String> modelCallback);
}
