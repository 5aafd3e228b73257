/*
 * Contract for fetching an order's payment data as a raw fastjson JSONObject.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;

public interface IPayModel {
    void getWeixinPay(String access_token, String order_id, IBaseModelListener<JSONObject> listener);
}
