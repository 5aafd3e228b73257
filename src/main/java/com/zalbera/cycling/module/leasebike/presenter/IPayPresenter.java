/*
 * Contract for paying an order: loading it, handling timers from given time strings, and two
 * payment calls.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;

public interface IPayPresenter {
    void doLoadOrder(String token,String orderId);
    void doDownTime(String payTime);
    void doDownRemainTime(String remainTime);
    void doCancelTimeDown();
    void doWeixinPay();
    void doAliPay();
    void setOrderDetailDataResult(OrderDetailDataResult orderDetailDataResult);
}
