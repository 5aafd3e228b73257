/*
 * Loads the collected list page by page and collects a station by id, both through one collect
 * model, and reports the results to a single view. The list request shows a loading layout and
 * hides it on either outcome. The collect request shows no loading state and only reports a
 * message.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CollectListDataResult;
import com.zalbera.cycling.module.leasebike.model.CollectModelImpl;
import com.zalbera.cycling.module.leasebike.model.ICollectModel;
import com.zalbera.cycling.module.leasebike.view.iview.ICollectListView;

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
        // Each page is requested with a fixed size of 100. Page 0 counts as the first page, so its
        // data replaces the list instead of being added to it.
        collectModel.getCollectModelList(page, 100, new ModelCallback<CollectListDataResult>() {
            @Override
            public void onSuccess(CollectListDataResult dataResult, Object... args) {
                collectListView.hideLoadLayout();
                collectListView.addData(dataResult.getData(),page == 0);
            }

            @Override
            public void onFailure(String msg) {
                collectListView.hideLoadLayout();
                collectListView.showFailMessage(msg);
            }
        });
    }

    @Override
    public void collectByStationId(String station_id) {
        collectModel.collectByStationId(station_id, new ModelCallback<String>() {
            @Override
            public void onSuccess(String dataResult, Object... args) {
                // The success payload is a string and is shown as the success message as it is.
                collectListView.showSuccessMessage(dataResult);
            }

            @Override
            public void onFailure(String msg) {
                collectListView.showFailMessage(msg);
            }
        });
    }
}
