/*
 * Callbacks for a feedback submission: success or failure key, and loading dialog toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

public interface IFeedbackView {
    void onSuccessFeedback(String key);
    void onFailFeedback(String key);
    void showLoadDialog();
    void hideLoadDialog();
}
