/*
 * Carries a user-facing message about a failed or cancelled payment; the text is fixed when the
 * event is built and is only read back.
 */
package com.zalbera.cycling.module.leasebike.event;

/**
 * 微信支付失败或取消事件，带给用户看的提示
 */
public class WXPayFailureEvent {
    private String message;

    public WXPayFailureEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
