package com.zalbera.cycling.module.integral.event;

/**
 * 微信支付失败或取消事件
 */
public class WXPayFailureEvent {

}
