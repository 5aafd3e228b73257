/*
 * Fetches one page of notices from the lease server and reports it through a BaseGetListener. The
 * page number goes in the form body and the access token goes in the query string, read from
 * LeaseUserUtils when the call is made. The HTTP callback parses the JSON reply and routes it to
 * onSuccess or onFail.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.MessageDataResult;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

public class MessageModelImpl implements IMessageModel {

    @Override
    public void getMessageList(int page, final BaseGetListener<MessageDataResult> listener) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // The token is read once, at the moment the request is built, and is sent in the URL
        // rather than in the form fields.
        HttpClient.post("https://rent.bikelease.example/api/notice/list?access_token=" + LeaseUserUtils
                        .getLoginResult()
                        .getAccess_token()
                , params, new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        try {
                            BaseLeaseDataResult<MessageDataResult> result = JSON.parseObject(data, new
                                    TypeReference<BaseLeaseDataResult<MessageDataResult>>() {
                                    });
                            // Status 0 is the only success code. Any other value passes the
                            // server's own message to onFail.
                            if (result.getStatus() == 0) {
                                listener.onSuccess(result.getData());
                            } else {
                                listener.onFail(result.getMessage());
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a body that is not JSON of this shape,
                            // becomes a fixed retry message.
                            e.printStackTrace();
                            listener.onFail("数据传输错误，请重试！");
                        }
                    }

                    @Override
                    public void onFailed(Throwable error, String content) {
                        super.onFailed(error, content);
                        // TextUtils.isEmpty covers both null and "", so on this path onFail never
                        // gets an empty string.
                        listener.onFail(TextUtils.isEmpty(content) ? "获取消息列表数据失败，请重试！" : content);
                    }
                }

        );
    }
}
