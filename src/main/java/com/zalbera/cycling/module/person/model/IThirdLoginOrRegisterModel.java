package com.zalbera.cycling.module.person.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;

/**
 * Connect and disconnect report a String. Register and login report ThirdLoginResp.
 */
public interface IThirdLoginOrRegisterModel {

    /**
     * 绑定第三方账号
     * @param userName
     * @param pwd
     * @param app_id
     * @param unionid
     * @param from
     * @param listener
     */
    void thirdConnect(String userName, String pwd,String app_id,String unionid,String from,
                                 final ModelCallback<String> listener);
    /**
     * 注册账号 **绑定第三方账号注册
     *
     * @param userName   用户名
     * @param pwd        密码
     * @param app_id     第三方appid
     * @param unionid    unionid
     * @param from       来源 微信weixin qq
     * @param modelListener
     */
    void thirdRegister(String userName, String pwd, String app_id, String unionid
            , String from, ModelCallback<ThirdLoginResp> modelListener);

    /**
     * 第三方账号登录
     *
     * @param unionid
     * @param from
     * @param openid
     * @param access_token
     * @param modelListener
     */
    void thirdLogin(String unionid, String from, String openid, String access_token, ModelCallback<ThirdLoginResp> modelListener);


    /**
     * 第三方解除绑定
     * @param from 第三方来源
     * @param listener
     */
    void thirdDisConnect(String from, ModelCallback<String> listener);
}
