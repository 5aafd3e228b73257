/*
 * Contract for fetching one page of evaluations for a station, chosen by index, using an access
 * token the caller supplies.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.EvaluateListBean;

public interface ILeaseCommentsModel {
    void comments(String access_token, String station_id, int index, IBaseModelListener<EvaluateListBean> listener);
}
