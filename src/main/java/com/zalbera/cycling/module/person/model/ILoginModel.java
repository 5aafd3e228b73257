/*
 * Contract for logging in with a user name and password, delivering a ThirdLoginResp to the
 * listener.
 */
package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;

/**
 * Description : 登录model
 */

public interface ILoginModel {
    void login(String userName, String pwd, ModelCallback<ThirdLoginResp> listener);
}
