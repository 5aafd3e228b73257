/*
 * Contract for requesting a Weixin payment for an order id and cost, with the response returned as
 * a raw fastjson JSONObject.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IPayModel {
    void getWeixinPay(String orderId, String cost, ModelCallback<JSONObject> listener);
}
