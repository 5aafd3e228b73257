/*
 * Callbacks to toggle a loading layout, end load-more with an enable flag, add StationBean lists
 * flagged as load-more, and show errors as a full view or a tip.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.StationBean;

import java.util.List;

/**
 * @描述 借车点列表
 */
public interface IStationListView {

    void showLoadLayout();
    void hideLoadLayout();
    void stopLoadMore(boolean enable);
    void addDataToAdapter(List<StationBean> list, boolean isLoaMore);
    void showErrorView(String error);
    void showFailTips(String error);
}
