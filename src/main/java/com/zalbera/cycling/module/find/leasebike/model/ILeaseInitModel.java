/*
 * Contract for the lease initialisation request; the caller passes the access token and receives a
 * LeaseInitBean.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.LeaseInitBean;

public interface ILeaseInitModel {
    void initLease(String access_token, IBaseModelListener<LeaseInitBean> listener);
}
