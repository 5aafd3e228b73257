/*
 * Callbacks that deliver either a list of StationBean items or an error string.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.StationBean;

import java.util.List;

public interface IMapStationView {
    void onSuccessGetStation(List<StationBean> station);
    void onFailGetStation(String error);
}
