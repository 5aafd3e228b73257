/*
 * Contract for loading a page of stations near a position in a city.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

public interface IStationListPresenter {

    void getStation(int pageNum,String city,double latitude,double longtitude);
}
