/*
 * Callbacks for a loading dialog and a feedback submission's success or error message.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

public interface IFeedbackView {

    void showLoadDialog();
    void hideLoadDialog();
    void onSuccessFeedback(String msg);
    void onFailFeedback(String error);
}
