/*
 * Contract for loading a station's comments and restarting paging on refresh.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface ILeaseCommentsPresenter {
    void doComments(String station_id);

    void doPullRefresh();
}
