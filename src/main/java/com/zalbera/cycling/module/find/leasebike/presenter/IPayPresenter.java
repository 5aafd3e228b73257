package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * 支付界面网络请求接口
 */

public interface IPayPresenter {
    /**
     * 获取订单支付超时
     * @param orderId
     */
    void doDownTime(String orderId);

    /**
     *微信支付
     */
    void doWeixinPay();

    /**
     *支付宝支付
     */
    void doAliPay();
}
