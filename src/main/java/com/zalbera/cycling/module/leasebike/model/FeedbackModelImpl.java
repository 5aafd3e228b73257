/*
 * Submits feedback text and a contact string as POST form parameters, with the logged-in user's
 * access token read from LeaseUserUtils and appended to the URL. The response carries no data, so
 * success and failure both report the server's message string to the ModelCallback. Errors raised
 * through onError pass their own message on.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class FeedbackModelImpl implements IFeedbackModel {
  @Override
  public void submitFeedback(String content, String contact, ModelCallback<String> listener) {
    OkHttpUtils.post().url(Url.LEASE_FEEDBACK + LeaseUserUtils.getLoginResult().getAccess_token())
        .addParams("content", content)
        .addParams("contact", contact)
        .build().execute(new GeneralCallback<ResultBean<Void>>() {
      @Override
      public void onError(String msg) {
        listener.onFailure(msg);
      }

      @Override
      public void onResponse(ResultBean<Void> response) {
        if (response.getStatus() == 0) {
          listener.onSuccess(response.getMessage());
        } else {
          listener.onFailure(response.getMessage());
        }
      }
    });
  }
}
