/*
 * Fetches a city's stations around a coordinate in one request for the map and passes the list or
 * the failure message straight to the map view. Unlike the list presenter it has no paging and no
 * loading state.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.bean.StationListResultData;
import com.zalbera.cycling.module.find.leasebike.controller.view.IMapStationView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IStationListModel;
import com.zalbera.cycling.module.find.leasebike.model.StationListModelImpl;

public class StationMapPresenterImpl implements IStationMapPresenter {

    private IStationListModel stationListModel;
    private IMapStationView mapStationView;

    public StationMapPresenterImpl(IMapStationView view) {
        mapStationView = view;
        stationListModel = new StationListModelImpl();
    }

    @Override
    public void getMapStationByCity(String city_id, double lon, double lat) {
        // Uses getStationMapList, not the paged getStationList, so no offset or page size is sent.
        stationListModel.getStationMapList(city_id, lon, lat, new BaseGetListener<StationListResultData>() {
            @Override
            public void onSuccess(StationListResultData dataResult) {
                mapStationView.onSuccessGetStation(dataResult.getList());
            }

            @Override
            public void onFail(String failMsg) {
                mapStationView.onFailGetStation(failMsg);
            }
        });
    }

}
