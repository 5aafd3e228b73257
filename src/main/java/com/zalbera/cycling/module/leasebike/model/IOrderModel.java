/*
 * Contract for order operations: a paged list, a detail lookup, and cancel, close, delete and
 * complain actions keyed by order id.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;

public interface IOrderModel {
    void getAllOrder(int index, ModelCallback<AllOrderDataResult> listener);

    /**
     * The only method in this contract that takes the access token as a parameter.
     */
    void getOrderDetail(String orderId, String access_token, ModelCallback<OrderDetailDataResult> listener);

    void cancelOrder(String orderId, ModelCallback<String> listener);

    void closeOrder(String orderId, ModelCallback<String> listener);

    void deleteOrder(String orderId, ModelCallback<String> listener);

    void complainOrder(String orderId, String type, String content, ModelCallback<String> listener);
}
