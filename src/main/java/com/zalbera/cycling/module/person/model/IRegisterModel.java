/*
 * Contract for account registration with user name, password, confirmation and email; success
 * delivers a ThirdLoginResp, the same type as login.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;

/**
 * Description : 注册
 */

public interface IRegisterModel {
    void register(String userName, String pwd, String confirm,String email, ModelCallback<ThirdLoginResp> listener);
}
