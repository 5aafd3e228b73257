/*
 * Contract for fetching a collection list by start and num, and for collecting a station, both
 * reporting through BaseGetListener.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.bean.CollectListDataResult;

public interface ICollectModel {
    void getCollectModelList(int start, int num, BaseGetListener<CollectListDataResult> listener);

    void collectByStationId(String stationId, BaseGetListener<String> listener);
}
