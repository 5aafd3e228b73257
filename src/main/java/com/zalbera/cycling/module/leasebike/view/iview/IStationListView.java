/*
 * Callbacks for a station list: batches with a getData flag, stopping load-more, error view and
 * failure tip by key, loading layout toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.StationBean;

import java.util.List;

public interface IStationListView {
    void addDataToAdapter(List<StationBean> list,boolean getData);
    void stopLoadMore(boolean stop);
    void showErrorView(String key);
    void showFailTips(String key);
    void showLoadLayout();
    void hideLoadLayout();
}
