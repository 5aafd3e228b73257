/*
 * Contract for acting on an existing order: commenting, complaining, cancelling, insurance and
 * deletion.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IOrderOperaPresenter {
    void comment(String orderId, String score,String comment);
    void complainByOrderId(String orderId);
    void cancelOrderByOrderId(int point,String orderId,String token);
    void insurance();
    void deleteOrder(String orderId);
}
