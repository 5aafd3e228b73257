/*
 * Contract for sending feedback content with contact details, with the result delivered through
 * BaseGetListener.
 */
package com.zalbera.cycling.module.find.leasebike.model;

public interface IFeedbackModel {
    void submitFeedback(String content, String contact, BaseGetListener<String> listener);
}
