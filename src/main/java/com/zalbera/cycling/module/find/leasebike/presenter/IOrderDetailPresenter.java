package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * Takes both identifiers because either one may be unavailable, depending on the entry screen.
 */
public interface IOrderDetailPresenter {

    /**
     * 获取订单详情数据
     * @param orderId 因为从orderfragment进入的时候不确定是否有orderId
     * @param orderNo 从OrderFragment进入是，没有orderId，需要根据orderNo进行确定
     */
    void getOrderDetailByOrderId(String orderId,String orderNo);
}
