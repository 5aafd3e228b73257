/*
 * Loads stations near a coordinate page by page for a list view, ten per page, and tells the view
 * how to show loading, data, end of list and errors. Page 1 counts as a fresh load: it shows the
 * full-screen loading layout, replaces the adapter data, and on failure shows an error view, while
 * later pages append and show failures as tips.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.bean.StationListResultData;
import com.zalbera.cycling.module.find.leasebike.controller.view.IStationListView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IStationListModel;
import com.zalbera.cycling.module.find.leasebike.model.StationListModelImpl;

public class StationListPresenterImpl implements IStationListPresenter{

    IStationListView stationListView;
    IStationListModel stationListModel;

    public StationListPresenterImpl(IStationListView stationListView) {
        this.stationListView = stationListView;
        stationListModel = new StationListModelImpl();
    }

    @Override
    public void getStation(final int pageNum, String city_id, double lon, double lat) {
        if (pageNum == 1) {
            stationListView.showLoadLayout();
        }
        // Pages start at 1: the offset is (pageNum - 1) * 10, so page 3 asks for items 20 to 29.
        stationListModel.getStationList(city_id, lon, lat, (pageNum - 1) * 10, 10, new BaseGetListener<StationListResultData>() {
            @Override
            public void onSuccess(StationListResultData dataResult) {
                if (pageNum == 1) {
                    stationListView.hideLoadLayout();
                }
                stationListView.addDataToAdapter(dataResult.getList(), pageNum == 1);
                // stopLoadMore receives true when is_finish is 0 and false for any other value.
                stationListView.stopLoadMore((dataResult.getIs_finish()== 0 ? true : false));
            }

            @Override
            public void onFail(String failMsg) {
                if (pageNum == 1) {
                    stationListView.hideLoadLayout();
                    stationListView.showErrorView(failMsg);
                } else {
                    stationListView.showFailTips(failMsg);
                }
            }
        });
    }
}
