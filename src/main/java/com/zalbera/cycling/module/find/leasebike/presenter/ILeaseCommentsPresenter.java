/*
 * Contract for loading a station's comments and resetting their paging.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * 评论接口
 *
 */
public interface ILeaseCommentsPresenter {
    void doComments(String station_id);
    void doPullRefresh();
}
