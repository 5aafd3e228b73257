/*
 * Contract for one page of stations in a city near a position.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IStationListPresenter {
    void getStation(int page, String cityId, double lat, double lon);
}
