/*
 * Fetches a video item over HTTP and converts the text response into an InformationItem for the
 * listener. A transport failure and a body that cannot be parsed both reach the caller through
 * onFailure, each with its own message, so the caller needs no separate error path.
 */
package com.zalbera.cycling.module.information.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class InfoVideoModelImpl implements IInfoVideoModel {
    @Override
    public void getVideoDetail(String vid, final IBaseModelListener<InformationItem> listener) {
        InformationApi.getVideo(vid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure passes the library's throwable on with the network-error
                // text.
                listener.onFailure("网络出错", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    // The item is nested as a JSON string under the "details" key, so the body is
                    // parsed twice. Malformed JSON throws and is reported as the data-error
                    // failure below.
                    InformationItem item = JSON.parseObject(jsonObject.getString("details"), InformationItem.class);
                    listener.onSuccess(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("数据出错", e);
                }
            }
        });
    }
}
