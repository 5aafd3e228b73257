/*
 * Callbacks for a login screen: code request and login outcomes carry a message, plus loading
 * dialog toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

public interface ILoginView {
    void onSuccessGetCode(String message);
    void onFailGetCode(String message);
    void onSuccessLogin(String message);
    void onFailLogin(String message);
    void showLoadDialog();
    void hideLoadDialog();
}
