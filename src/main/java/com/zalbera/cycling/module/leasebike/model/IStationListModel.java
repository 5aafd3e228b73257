/*
 * Contract for the stations in a city near a given position, offered both as a paged list and as
 * an unpaged set for a map.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.StationListResultData;

public interface IStationListModel {
	void getStationList(String city_id, double lat, double lon, int index, int countOnePage, ModelCallback<StationListResultData> listener);

	void getStationMapList(String city_id, double lat, double lon, ModelCallback<StationListResultData> listener);
}
