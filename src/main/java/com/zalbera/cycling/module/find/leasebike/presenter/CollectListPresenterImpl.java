/*
 * Connects the collection screen to the collect model through two paths: loading a page of
 * collected items, and sending a collect request for a station id. Both paths report back only
 * through the view. Only the list load shows and hides the loading layout.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.bean.CollectListDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.ICollectListView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.CollectModelImpl;
import com.zalbera.cycling.module.find.leasebike.model.ICollectModel;

public class CollectListPresenterImpl implements ICollectListPresenter {

    ICollectListView collectListView;

    ICollectModel collectModel;

    public CollectListPresenterImpl(ICollectListView collectListView) {
        this.collectListView = collectListView;
        collectModel = new CollectModelImpl();
    }

    @Override
    public void getCollectListData(final int page) {
        collectListView.showLoadLayout();
        // The page size is fixed at 100 per request. The page == 1 flag tells the view that this
        // page starts the list afresh, while later pages add to it.
        collectModel.getCollectModelList(page, 100, new BaseGetListener<CollectListDataResult>() {
            @Override
            public void onSuccess(CollectListDataResult dataResult) {
                collectListView.hideLoadLayout();
                collectListView.addData(dataResult.getData(), page == 1);
            }

            @Override
            public void onFail(String failMsg) {
                collectListView.hideLoadLayout();
                collectListView.showFailMessage(failMsg);
            }
        });
    }

    @Override
    public void collectByStationId(String station_id) {
        // No loading layout is shown for this request, and on success the model's returned string
        // goes straight to the view's success message.
        collectModel.collectByStationId(station_id, new BaseGetListener<String>() {
            @Override
            public void onSuccess(String dataResult) {
                collectListView.showSuccessMessage(dataResult);
            }

            @Override
            public void onFail(String failMsg) {
                collectListView.showFailMessage(failMsg);
            }
        });
    }
}
