/*
 * Contract for paged keyword search near a position, with a paging reset.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface ILeaseSearchPresenter {
    void doSearch(String city_id, double lat, double lon, String keyword);

    void reSetIndex();
}
