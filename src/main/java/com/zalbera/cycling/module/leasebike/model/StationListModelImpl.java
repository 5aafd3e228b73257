/*
 * Fetches rental stations for a city from a single endpoint, either paged by start and num or
 * without paging fields. Both methods put their fields in a HashMap, leave out any coordinate
 * equal to -1, and post the map as a form with no access token on the URL. Status 0 yields the
 * StationListResultData, and any other status passes the server's message to onFailure.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.StationListResultData;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class StationListModelImpl implements IStationListModel {

    /**
     * start and num are sent as decimal text, so start 20 and num 10 post "20" and "10"; what they
     * select is decided by the server.
     */
    @Override
    public void getStationList(String city_id, double lon, double lat, int start, int num, final ModelCallback<StationListResultData> listener) {
        Map<String,String> params = new HashMap<>();
        params.put("city_id",city_id);
        params.put("start",start + "");
        params.put("num",num + "");
        // -1 marks an unknown coordinate
        if(lon != -1){
            params.put("lon",lon + "");
        }
        // Each coordinate is checked on its own, so a known longitude with lat -1 still sends lon
        // alone. A real 0.0 is sent as "0.0", since only exactly -1 is dropped.
        if(lat != -1){
            params.put("lat",lat + "");
        }
        OkHttpUtils.post().url(Url.LEASE_STATION_LIST)
                .params(params)
                .build()
                .execute(new GeneralCallback<ResultBean<StationListResultData>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<StationListResultData> response) {
                        if(response.getStatus() == 0){
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the same request as getStationList but without start and num, so no paging fields are
     * sent.
     */
    @Override
    public void getStationMapList(String city_id, double lon, double lat, final ModelCallback<StationListResultData> listener) {
        Map<String,String> params = new HashMap<>();
        params.put("city_id",city_id);
        if(lon != -1){
            params.put("lon",lon + "");
        }
        if(lat != -1){
            params.put("lat",lat + "");
        }
        OkHttpUtils.post().url(Url.LEASE_STATION_LIST)
                .params(params)
                .build()
                .execute(new GeneralCallback<ResultBean<StationListResultData>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<StationListResultData> response) {
                        if(response.getStatus() == 0){
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
