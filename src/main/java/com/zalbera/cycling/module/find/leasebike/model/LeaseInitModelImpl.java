/*
 * Posts the initialisation request with no form body, authorised by the token the caller passes
 * in, and reports through IBaseModelListener. If the parsed ResultBean has status 0, its
 * LeaseInitBean is delivered. A non-zero status reports the server message with a null throwable.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.find.leasebike.bean.ResultBean;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class LeaseInitModelImpl implements ILeaseInitModel {
    @Override
    public void initLease(String access_token, final IBaseModelListener<LeaseInitBean> listener) {
        HttpClient.post("http://api.lease.example/api/app/init?access_token=" + access_token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure ignores the response body and reports a fixed message
                // together with the throwable.
                listener.onFailure("初始化失败", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<LeaseInitBean> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<LeaseInitBean>>() {
                    });
                    if (resultBean.getStatus() == 0) {
                        listener.onSuccess(resultBean.getData());
                    } else {
                        listener.onFailure(resultBean.getMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("数据错误", e);
                }
            }
        });
    }
}
