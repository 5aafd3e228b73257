/*
 * Contract for listing a user's collected stations page by page and for collecting one station by
 * its id.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CollectListDataResult;

public interface ICollectModel {
    void getCollectModelList(int index, int countOnePage, ModelCallback<CollectListDataResult> listener);

    void collectByStationId(String stationId, ModelCallback<String> listener);
}
