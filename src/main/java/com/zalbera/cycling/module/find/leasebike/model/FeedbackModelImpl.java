/*
 * Submits feedback text and a contact value as a form post, authorised by the current login's
 * access token, and reports the result through BaseGetListener. A status of 0 passes the server
 * message to onSuccess. Any other status, a parse exception or a transport failure goes to onFail.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

public class FeedbackModelImpl implements IFeedbackModel {
    @Override
    public void submitFeedback(String content, String contact, final BaseGetListener<String> listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("content", content);
        requestParams.put("contact", contact);
        HttpClient.post("http://api.lease.example/api/app/addFeedback?access_token=" + LeaseUserUtils.getLoginResult().getAccess_token(), requestParams, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    // The payload is Void, so only the status and message are read from the parsed
                    // result.
                    BaseLeaseDataResult<Void> baseLeaseDataResult = JSON.parseObject(data, new TypeReference<BaseLeaseDataResult<Void>>() {
                    });
                    if (baseLeaseDataResult.getStatus() == 0) {
                        listener.onSuccess(baseLeaseDataResult.getMessage());
                    } else {
                        listener.onFail(baseLeaseDataResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("服务器出错，请稍后再试！");
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // A transport failure keeps the callback's own message unless that message is null
                // or empty; in that case a fixed text is used.
                listener.onFail(TextUtils.isEmpty(msg) ? "网络出错，请重新再试！" : msg);
            }
        });
    }
}
