/*
 * Contract for a paged keyword search of stations within a city, given the caller's latitude and
 * longitude.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.SearchBean;

public interface ILeaseSearchModel {
  void search(String cityId, double lat, double lon, String keyword, int index, ModelCallback<SearchBean> listener);
}
