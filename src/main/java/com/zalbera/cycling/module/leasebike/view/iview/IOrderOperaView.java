/*
 * Generic success and failure callbacks carrying a key, plus loading dialog toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

public interface IOrderOperaView {
    void onSuccess(String key);
    void onFail(String key);
    void showLoadDialog();
    void hideLoadDialog();
}
