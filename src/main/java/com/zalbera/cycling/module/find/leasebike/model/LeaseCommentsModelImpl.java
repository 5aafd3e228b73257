/*
 * Requests one page of station evaluations through LeaseApi and turns the text response into
 * IBaseModelListener callbacks. The body is parsed as a ResultBean of EvaluateListBean, and status
 * 0 delivers the data. Every other outcome calls onFailure with a message; a throwable is attached
 * only for transport errors.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.api.LeaseApi;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.EvaluateListBean;
import com.zalbera.cycling.module.find.leasebike.bean.ResultBean;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class LeaseCommentsModelImpl implements ILeaseCommentsModel {
    @Override
    public void comments(String access_token, String station_id, int index, final IBaseModelListener<EvaluateListBean> listener) {
        LeaseApi.postRatingList(access_token, station_id, index, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a transport error, the raw response body is forwarded as the message together
                // with the throwable.
                listener.onFailure(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<EvaluateListBean> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<EvaluateListBean>>() {
                    });
                    if (resultBean.getStatus() == 0) {
                        listener.onSuccess(resultBean.getData());
                    } else {
                        listener.onFailure(resultBean.getMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("获取数据出错", null);
                }
            }
        });
    }
}
