/*
 * Callbacks for a loading dialog and an order operation's success or error message.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

/**
 * @描述 订单操作view
 */
public interface IOrderOperaView {

    void showLoadDialog();
    void hideLoadDialog();
    void onSuccess(String msg);
    void onFail(String error);
}
