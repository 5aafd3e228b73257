/*
 * Contract for loading a station's details and collecting that station.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface ILeasePointPresenter {
    void doLoadData(String station_id);

    void doCollect(String station_id);
}
