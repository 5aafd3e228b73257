/*
 * Fetches the city list for the main screen: getCitys shows a loading dialog, asks the model for
 * cities, and on either outcome hides the dialog before passing the result or the error message to
 * the view.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CitysResultData;
import com.zalbera.cycling.module.leasebike.model.IMainModel;
import com.zalbera.cycling.module.leasebike.model.MainModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IMainView;

public class MainPresenterImpl implements IMainPresenter {


    private IMainView mainView;
    private IMainModel mainModel;

    /**
     * Each presenter builds its own model, so the view passed here is the only outside dependency.
     */
    public MainPresenterImpl(IMainView mainView) {
        this.mainView = mainView;
        mainModel = new MainModelImpl();
    }

    @Override
    public void getCitys() {
        mainView.showLoadDialog();
        mainModel.getCityList(new ModelCallback<CitysResultData>() {
            @Override
            public void onSuccess(CitysResultData dataResult, Object... args) {
                mainView.hideLoadDialog();
                mainView.onSuccessGetCity(dataResult);
            }

            @Override
            public void onFailure(String msg) {
                mainView.hideLoadDialog();
                mainView.onFailGetCity(msg);
            }
        });
    }
}
