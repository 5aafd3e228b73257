/*
 * Requests the city list from the main model and passes the result or failure message to the view.
 * The load dialog is closed first in either case.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.bean.CitysResultData;
import com.zalbera.cycling.module.find.leasebike.controller.view.IMainView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IMainModel;
import com.zalbera.cycling.module.find.leasebike.model.MainModelImpl;

public class MainPresenterImpl implements IMainPresenter {


    private IMainModel mainModel;
    private IMainView mainView;

    public MainPresenterImpl(IMainView mainView) {
        this.mainView = mainView;
        mainModel = new MainModelImpl();
    }

    /**
     * Each call starts a new request, and nothing is cached here.
     */
    @Override
    public void getCitys() {
        mainView.showLoadDialog();
        mainModel.getCityList(new BaseGetListener<CitysResultData>() {
            @Override
            public void onSuccess(CitysResultData dataResult) {
                mainView.hideLoadDialog();
                mainView.onSuccessGetCity(dataResult);
            }

            @Override
            public void onFail(String failMsg) {
                mainView.hideLoadDialog();
                mainView.onFailGetCity(failMsg);
            }
        });
    }
}
