/*
 * Contract for fetching the city list as CitysResultData.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.zalbera.cycling.module.find.leasebike.bean.CitysResultData;

public interface IMainModel {
    void getCityList(BaseGetListener<CitysResultData> listener);
}
