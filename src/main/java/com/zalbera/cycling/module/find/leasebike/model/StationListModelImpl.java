/*
 * Loads service stations for a city from the lease server, either one page at a time or without
 * paging fields. Both methods post the city id and, when known, the coordinates. The list version
 * adds start and num. Neither sends an access token. Both parse the reply into BaseLeaseDataResult
 * of StationListResultData, with status 0 as success.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.module.find.leasebike.bean.BaseLeaseDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.StationListResultData;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

public class StationListModelImpl implements IStationListModel {


    /**
     * start and num are sent as given, with no range check here.
     */
    @Override
    public void getStationList(String city_id, double lon, double lat, int start, int num, final BaseGetListener<StationListResultData> listener) {
        RequestParams params = new RequestParams();
        params.put("city_id", city_id);
        // A value of exactly -1 marks an unknown coordinate and leaves that field out. Each axis
        // is checked on its own, so lon -1 with lat 30.5 sends only lat.
        if (lon != -1) {
            params.put("lon", lon);
        }
        if (lat != -1) {
            params.put("lat", lat);
        }
        params.put("start", start);
        params.put("num", num);
        // Posted without an access token, so this call does not depend on login.
        HttpClient.post("http://rent.bikelease.example/api/app/stationList", params, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    BaseLeaseDataResult<StationListResultData> result = JSON.parseObject(data, new
                            TypeReference<BaseLeaseDataResult<StationListResultData>>() {
                            });
                    // Status 0 delivers the parsed StationListResultData. Any other status
                    // delivers the server's message.
                    if (result.getStatus() == 0) {
                        listener.onSuccess(result.getData());
                    } else {
                        listener.onFail(result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("数据传输错误，请重试！");
                }
            }

            @Override
            public void onFailed(Throwable error, String content) {
                super.onFailed(error, content);
                // A null or empty error body falls back to a fixed station-list message.
                listener.onFail(TextUtils.isEmpty(content) ? "获取服务点列表失败！请重试" : content);
            }
        });
    }

    /**
     * Posts to the same endpoint as getStationList but without start and num, so how many stations
     * come back is left to the server.
     */
    @Override
    public void getStationMapList(String city_id, double lon, double lat, final BaseGetListener<StationListResultData>
            listener) {
        RequestParams params = new RequestParams();
        params.put("city_id", city_id);
        // The same -1 rule applies, checked separately for each axis.
        if (lon != -1) {
            params.put("lon", lon);
        }
        if (lat != -1) {
            params.put("lat", lat);
        }
        HttpClient.post("http://rent.bikelease.example/api/app/stationList", params, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    BaseLeaseDataResult<StationListResultData> result = JSON.parseObject(data, new
                            TypeReference<BaseLeaseDataResult<StationListResultData>>() {
                            });
                    // The reply is handled just as in getStationList.
                    if (result.getStatus() == 0) {
                        listener.onSuccess(result.getData());
                    } else {
                        listener.onFail(result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("数据传输错误，请重试！");
                }
            }

            @Override
            public void onFailed(Throwable error, String content) {
                super.onFailed(error, content);
                // The fallback text matches getStationList, so a caller cannot tell from the
                // message which request failed.
                listener.onFail(TextUtils.isEmpty(content) ? "获取服务点列表失败！请重试" : content);
            }
        });
    }
}
