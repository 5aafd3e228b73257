/*
 * Asks the lease server, through LeaseApi, for the pay data of an order and hands it back as a raw
 * fastjson JSONObject. Status 0 delivers that data. Any other status sends the server's message to
 * onFailure with a null throwable.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.api.LeaseApi;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.ResultBean;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class PayModelImpl implements IPayModel {

    @Override
    public void getWeixinPay(String token, String order_sn, final IBaseModelListener<JSONObject> listener) {
        LeaseApi.postWeixinPay(token, order_sn, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The response body is dropped here and a fixed server-error message is used
                // instead. OrderCreateModelImpl forwards the body at the same point.
                listener.onFailure("服务器请求错误", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The data stays an untyped JSONObject, so reading its fields is left to the
                    // listener.
                    ResultBean<JSONObject> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<JSONObject>>() {
                    });
                    if (resultBean.getStatus() == 0) {
                        listener.onSuccess(resultBean.getData());
                    } else {
                        listener.onFailure(resultBean.getMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors report a fixed data-error message with the exception attached.
                    listener.onFailure("数据错误", e);
                }
            }
        });
    }
}
