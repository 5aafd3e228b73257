/*
 * Callbacks delivering a list of StationBean, or a failure key when stations can't be fetched.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.StationBean;

import java.util.List;

public interface IMapStationView {
    void onSuccessGetStation(List<StationBean> stations);
    void onFailGetStation(String key);
}
