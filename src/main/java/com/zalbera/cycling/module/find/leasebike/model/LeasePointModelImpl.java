/*
 * Wraps two LeaseApi station calls: loading a station's details and collecting it, each using a
 * token and station id supplied by the caller. Both handlers parse the text body into a ResultBean
 * of the expected bean and deliver the data on status 0. Otherwise they report the server message
 * with a null throwable. When parsing fails, they pass the exception itself.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.api.LeaseApi;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.find.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.find.leasebike.bean.ResultBean;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class LeasePointModelImpl implements ILeasePointModel {
    @Override
    public void getLeasePoint(String access_token, String station_id, final IBaseModelListener<LeasePointBean> listener) {
        LeaseApi.postStation(access_token, station_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw error body becomes the message, so its wording depends on what the
                // server sent back.
                listener.onFailure(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The TypeReference subclass lets fastjson build a LeasePointBean for the data
                    // field instead of a generic map.
                    ResultBean<LeasePointBean> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<LeasePointBean>>() {
                    });
                    if (resultBean.getStatus() == 0) {
                        listener.onSuccess(resultBean.getData());
                    } else {
                        listener.onFailure(resultBean.getMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("获取数据出错", e);
                }
            }
        });
    }

    @Override
    public void collect(String access_token, String station_id, final IBaseModelListener<CollectBean> listener) {
        LeaseApi.postCollect(access_token, station_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Same forwarding as the station load: the raw body becomes the message and the
                // throwable is kept.
                listener.onFailure(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<CollectBean> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<CollectBean>>() {
                    });
                    if (resultBean.getStatus() == 0) {
                        // Unlike CollectModelImpl.collectByStationId, this path returns the parsed
                        // CollectBean rather than the server message.
                        listener.onSuccess(resultBean.getData());
                    } else {
                        listener.onFailure(resultBean.getMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("收藏数据出错", e);
                }
            }
        });
    }
}
