/*
 * Contract for sending feedback content plus contact details, answered through a callback.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IFeedbackModel {
  void submitFeedback(String content, String contact, ModelCallback<String> listener);
}
