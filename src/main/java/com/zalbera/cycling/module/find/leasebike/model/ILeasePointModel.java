/*
 * Contract for loading a station's LeasePointBean and for collecting that station. Both take the
 * token and station id from the caller and report through IBaseModelListener.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.find.leasebike.bean.LeasePointBean;

public interface ILeasePointModel {
    void getLeasePoint(String access_token, String station_id, IBaseModelListener<LeasePointBean> listener);

    void collect(String access_token, String station_id, IBaseModelListener<CollectBean> listener);
}
