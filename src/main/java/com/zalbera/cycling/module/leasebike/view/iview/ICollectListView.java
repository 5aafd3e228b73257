/*
 * Callbacks for a station list: success or failure messages by key, station batches with a getData
 * flag, and loading layout toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.StationBean;

import java.util.List;

public interface ICollectListView {
    void showSuccessMessage(String key);
    void showFailMessage(String key);
    void addData(List<StationBean> list,boolean getData);
    void showLoadLayout();
    void hideLoadLayout();
}
