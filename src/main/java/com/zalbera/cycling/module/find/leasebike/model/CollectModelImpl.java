/*
 * Sends two form posts to the lease service: one for a list of collected items, and one that
 * collects a single station. Each is authorised by the access token read from LeaseUserUtils at
 * the moment of the call. fastjson parses each response body into BaseLeaseDataResult. A status of
 * 0 goes to listener.onSuccess, and any other status goes to onFail with the server message.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.CollectListDataResult;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

public class CollectModelImpl implements ICollectModel {

    @Override
    public void getCollectModelList(final int start, int num, final BaseGetListener<CollectListDataResult> listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("start", start);
        requestParams.put("num", num);
        HttpClient.post("http://api.lease.example/api/app/collectionList?access_token=" + LeaseUserUtils.getLoginResult().getAccess_token(), requestParams, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    // The anonymous TypeReference keeps the generic argument, so fastjson builds a
                    // CollectListDataResult for the data field instead of a plain map.
                    BaseLeaseDataResult<CollectListDataResult> baseLeaseDataResult = JSON.parseObject(data, new TypeReference<BaseLeaseDataResult<CollectListDataResult>>() {
                    });
                    if (baseLeaseDataResult.getStatus() == 0) {
                        listener.onSuccess(baseLeaseDataResult.getData());
                    } else {
                        listener.onFail(baseLeaseDataResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("数据传输错误，请重试！");
                }

            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // The fixed message is used only when the transport message is null or empty.
                listener.onFail(TextUtils.isEmpty(msg) ? "请求收藏列表失败，请重试！" : msg);
            }
        });
    }

    @Override
    public void collectByStationId(String stationId, final BaseGetListener<String> listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("station_id", stationId);
        HttpClient.post("http://api.lease.example/api/app/collect?access_token=" + LeaseUserUtils.getLoginResult().getAccess_token(), requestParams, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    BaseLeaseDataResult<Void> baseLeaseDataResult = JSON.parseObject(data, new TypeReference<BaseLeaseDataResult<Void>>() {
                    });
                    if (baseLeaseDataResult.getStatus() == 0) {
                        // On success the listener gets the server's message text rather than data,
                        // because the payload type is Void.
                        listener.onSuccess(baseLeaseDataResult.getMessage());
                    } else {
                        listener.onFail(baseLeaseDataResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("数据传输错误，请重试！");
                }

            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                listener.onFail(TextUtils.isEmpty(msg) ? "操作失败，请重试！" : msg);
            }
        });
    }
}
