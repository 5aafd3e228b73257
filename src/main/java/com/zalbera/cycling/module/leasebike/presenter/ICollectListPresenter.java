/*
 * Contract for paging the collected list and collecting a station.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface ICollectListPresenter {
    void getCollectListData(int page);

    void collectByStationId(String station_id);
}
