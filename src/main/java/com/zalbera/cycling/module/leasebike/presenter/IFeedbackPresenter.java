/*
 * Contract for submitting general feedback or feedback bound to an order.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IFeedbackPresenter {
    void submitFeedback(String content, String contact);

    void submitFeedback(String orderId, String content, String contact);
}
