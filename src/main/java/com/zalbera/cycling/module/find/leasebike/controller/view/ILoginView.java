/*
 * Callbacks for a loading dialog plus success and failure messages for two steps: getting a code
 * and logging in.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

public interface ILoginView {
    void showLoadDialog();
    void hideLoadDialog();
    void onSuccessGetCode(String msg);
    void onFailGetCode(String error);
    void onSuccessLogin(String msg);
    void onFailLogin(String error);
}
