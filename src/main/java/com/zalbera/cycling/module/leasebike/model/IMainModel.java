/*
 * Contract for fetching the city list, taking nothing but the callback.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CitysResultData;

public interface IMainModel {
    void getCityList(ModelCallback<CitysResultData> listener);
}
