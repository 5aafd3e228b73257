/*
 * Contract for order operations: a list starting at a position, a detail lookup by id and type,
 * and cancel, delete and complain actions that each return a message string.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;

public interface IOrderModel {
    void getAllOrder(int start, BaseGetListener<AllOrderDataResult> listener);

    void getOrderDetail(String orderId, String type, BaseGetListener<OrderDetailDataResult> listener);

    void cancelOrder(String orderId, BaseGetListener<String> listener);

    void deleteOrder(String orderId, BaseGetListener<String> listener);

    void complainOrder(String orderId, String type, String content, BaseGetListener<String> listener);

}
