package com.zalbera.cycling.module.find.leasebike.presenter;

public interface IOrderOperaPresenter {
    /**
     * 取消订单
     * @param orderId
     */
    void cancelOrderByOrderId(String orderId);

    /**
     * 投诉订单
     * @param orderId
     */
    void complainByOrderId(String orderId);

    /**
     * 评论订单
     * @param order_id
     * @param token
     */
    void comment(String order_id, String token);

    /**
     * 删除订单
     */
    void deleteOrder(String orderId);

    /**
     * Unlike the other operations here, insurance takes no order id or token.
     */
    void insurance();

}
