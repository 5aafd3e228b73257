/*
 * Callbacks implemented by LeaseSearchActivity: stations found with a getData flag, no results,
 * and no further results.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.StationBean;

import java.util.List;

public interface ILeaseSearchView {
    void onSearchSuccess(List<StationBean> list,boolean getData);
    void onSearchNone();
    void onSearchNoMore();
}
