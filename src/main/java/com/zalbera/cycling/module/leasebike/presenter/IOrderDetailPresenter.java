/*
 * Contract for loading one order's details with an access token.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IOrderDetailPresenter {
    void getOrderDetailByOrderId(String orderId, String token);
}
