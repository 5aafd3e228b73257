/*
 * Handles user messages with two POSTs that each append the access token, read from LeaseUserUtils
 * when the request is built. getMessageList fetches one page of messages and reports to a
 * ModelCallback. markMessageRead is fire-and-forget: it takes no callback and only logs the
 * outcome, so callers cannot learn whether the mark took effect.
 */
package com.zalbera.cycling.module.leasebike.model;

import android.util.Log;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.MessageDataResult;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class MessageModelImpl implements IMessageModel {
	private static final String TAG = "MessageModelImpl";

	@Override
	public void getMessageList(int page, ModelCallback<MessageDataResult> listener) {
		OkHttpUtils.post().url(Url.LEASE_GET_MESSAGE_LIST + LeaseUserUtils.getLoginResult().getAccess_token())
				.addParams("page", page + "")
				.build().execute(new GeneralCallback<ResultBean<MessageDataResult>>() {
			@Override
			public void onError(String msg) {
				listener.onFailure(msg);
			}

			@Override
			public void onResponse(ResultBean<MessageDataResult> response) {
				if (response.getStatus() == 0) {
					listener.onSuccess(response.getData());
				} else {
					listener.onFailure(response.getMessage());
				}
			}
		});
	}

	@Override
	public void markMessageRead(String id) {
		OkHttpUtils.post().url(Url.LEASE_NOTICE_READ + LeaseUserUtils.getLoginResult().getAccess_token())
				.addParams("id", id)
				.build().execute(new GeneralCallback<ResultBean<Void>>() {
			@Override
			public void onError(String msg) {
				Log.e(TAG, "onFailed: " + msg);
			}

			@Override
			public void onResponse(ResultBean<Void> response) {
				// Logs at error level even for a response, and never checks the status, so a
				// response with a non-zero status also ends up only in this log line.
				Log.e(TAG, "onSucceed: " + response);
			}
		});
	}
}
