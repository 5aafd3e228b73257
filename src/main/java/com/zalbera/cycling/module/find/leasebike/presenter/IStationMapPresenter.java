/*
 * Contract for loading a city's stations near a position for the map.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

public interface IStationMapPresenter {

    void getMapStationByCity(String city,double latitude,double longitude);
}
