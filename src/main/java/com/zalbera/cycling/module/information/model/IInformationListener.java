/*
 * Defines the callback for loading article details. onSuccess delivers the Detail together with
 * the fontUrl JSON object, and onFailure delivers a message.
 */
package com.zalbera.cycling.module.information.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.information.bean.Detail;

/**
 * 信息详情获取回调接口，供IInformationModel使用
 * */
public interface IInformationListener {
    void onSuccess(Detail detail, JSONObject fontUrl);
    void onFailure(String msg);
}
