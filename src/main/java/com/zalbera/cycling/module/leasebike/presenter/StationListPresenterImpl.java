/*
 * Loads stations near a point for a paged list, ten per page. Page 1 controls the full-screen
 * loading and error states, while later pages only show a short failure tip. The page number is
 * passed back with the data so the view can replace the list on page 1 and append on later pages.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.StationListResultData;
import com.zalbera.cycling.module.leasebike.model.IStationListModel;
import com.zalbera.cycling.module.leasebike.model.StationListModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IStationListView;

public class StationListPresenterImpl implements IStationListPresenter{

    IStationListView stationListView;
    IStationListModel stationListModel;

    public StationListPresenterImpl(IStationListView stationListView) {
        this.stationListView = stationListView;
        this.stationListModel = new StationListModelImpl();
    }

    @Override
    public void getStation(final int pageNum,String city,double lon,double lat) {
        if (pageNum == 1){
            stationListView.showLoadLayout();
        }
        int start = (pageNum -1) *10;
        stationListModel.getStationList(city, lon, lat, start, 10, new ModelCallback<StationListResultData>() {
            @Override
            public void onSuccess(StationListResultData dataResult, Object... args) {
                if (pageNum == 1){
                    stationListView.hideLoadLayout();
                }
                stationListView.addDataToAdapter(dataResult.getList(), 1 == pageNum);
                // stopLoadMore receives true when is_finish is 0 and false for any other value.
                stationListView.stopLoadMore(dataResult.getIs_finish() == 0);
            }
            @Override
            public void onFailure(String msg) {
                if (pageNum == 1){
                    stationListView.hideLoadLayout();
                    stationListView.showErrorView(msg);
                }else {
                    stationListView.showFailTips(msg);
                }
            }
        });
    }

}
