/*
 * Contract for loading stations near a longitude and latitude in a city, either paged by index and
 * LOAD_NUM or unpaged for the map.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.bean.StationListResultData;

public interface IStationListModel {
    void getStationList(String cityId, double lng, double lat, int index, final int LOAD_NUM, BaseGetListener<StationListResultData> listener);

    void getStationMapList(String cityId, double lng, double lat, BaseGetListener<StationListResultData> listener);

}
