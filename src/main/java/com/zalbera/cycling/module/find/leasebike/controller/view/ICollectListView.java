/*
 * Callbacks to toggle a loading layout, receive StationBean lists flagged as load-more or not, and
 * show success or failure messages.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.StationBean;

import java.util.List;

public interface ICollectListView {

    void showLoadLayout();
    void hideLoadLayout();
    void addData(List<StationBean> stationBeans, boolean isLoadMore);
    void showSuccessMessage(String msg);
    void showFailMessage(String error);
}
