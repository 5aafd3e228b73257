/*
 * Contract for a token-authenticated initialisation request that returns a LeaseInitBean through a
 * callback.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.LeaseInitBean;

public interface ILeaseInitModel {
    void initLease(String token, ModelCallback<LeaseInitBean> listener);
}
