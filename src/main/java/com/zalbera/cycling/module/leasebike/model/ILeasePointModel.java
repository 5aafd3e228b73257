/*
 * Contract for loading one station's details and for collecting it; both methods take the access
 * token as a parameter instead of reading it internally.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;

public interface ILeasePointModel {
    void getLeasePoint(String token, String station_id, ModelCallback<LeasePointBean> listener);

    void collect(String token, String station_id, ModelCallback<CollectBean> listener);
}
