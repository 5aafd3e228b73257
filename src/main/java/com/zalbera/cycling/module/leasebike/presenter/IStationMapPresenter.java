/*
 * Contract for the map stations of a city near a given position.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IStationMapPresenter {
    void getMapStationByCity(String cityId, double lat, double lon);
}
