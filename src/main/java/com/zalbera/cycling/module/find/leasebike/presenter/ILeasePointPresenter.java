package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * Both calls send an empty token when there is no login result.
 */
public interface ILeasePointPresenter {
    /**
     * 请求网络
     * @param station_id
     */
    void doLoadData(String station_id);

    /**
     * 收藏
     * @param station_id
     */
    void doCollect(String station_id);
}
