/*
 * Fetches the city list with a plain GET that carries no parameters and no access token, and
 * reports through BaseGetListener. The body is parsed into a BaseLeaseDataResult of
 * CitysResultData. Status 0 delivers the data; any other status passes the server message to
 * onFail.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.CitysResultData;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;

public class MainModelImpl implements IMainModel {
    @Override
    public void getCityList(final BaseGetListener<CitysResultData> listener) {
        HttpClient.get("http://api.lease.example/api/app/cities", null, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    BaseLeaseDataResult<CitysResultData> baseLeaseDataResult = JSON.parseObject(data, new TypeReference<BaseLeaseDataResult<CitysResultData>>() {
                    });
                    if (baseLeaseDataResult.getStatus() == 0) {
                        listener.onSuccess(baseLeaseDataResult.getData());
                    } else {
                        listener.onFail(baseLeaseDataResult.getMessage());
                    }
                } catch (Exception e) {
                    // Malformed JSON, or any exception raised inside the listener's onSuccess, is
                    // reported with a fixed retry message.
                    e.printStackTrace();
                    listener.onFail("数据传输错误！请重试");
                }

            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // A null or empty transport message is replaced by a fixed text; otherwise msg is
                // passed through unchanged.
                listener.onFail( TextUtils.isEmpty(msg) ? "获取城市列表失败！请重试" : msg);
            }
        });


    }
}
