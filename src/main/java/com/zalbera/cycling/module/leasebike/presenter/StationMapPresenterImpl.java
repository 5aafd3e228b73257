/*
 * Fetches all stations of a city around the given coordinates in one request, with no paging, for
 * the map screen. The station list or the failure message goes straight to IMapStationView. Unlike
 * the list presenter, no loading or error layout is handled here.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.StationListResultData;
import com.zalbera.cycling.module.leasebike.model.IStationListModel;
import com.zalbera.cycling.module.leasebike.model.StationListModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IMapStationView;

public class StationMapPresenterImpl implements IStationMapPresenter {

    private IStationListModel stationListModel;
    private IMapStationView mapStationView;

    public StationMapPresenterImpl(IMapStationView mapStationView) {
        this.mapStationView = mapStationView;
        this.stationListModel = new StationListModelImpl();
    }

    @Override
    public void getMapStationByCity(String city,double lon,double lat) {
        // No offset or page size is sent, so whatever getStationMapList returns reaches the view
        // in a single call.
        stationListModel.getStationMapList(city,lon,lat,new ModelCallback<StationListResultData>() {
            @Override
            public void onSuccess(StationListResultData dataResult, Object... args) {
                mapStationView.onSuccessGetStation(dataResult.getList());
            }

            @Override
            public void onFailure(String msg) {
                mapStationView.onFailGetStation(msg);
            }
        });
    }
}
