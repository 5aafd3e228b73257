/*
 * Contract for fetching a single advertisement by id, delivered asynchronously to a callback.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.AdBean;

public interface IAdvertisementModel {
    void getAdById(String id, ModelCallback<AdBean> listener);
}
