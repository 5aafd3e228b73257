/*
 * Loads one advertisement by id through its own model and forwards the outcome to the view it was
 * built with: the bean on success, the message on failure. Nothing is cached, so each call starts
 * a fresh model request.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.AdBean;
import com.zalbera.cycling.module.leasebike.model.AdvertisementModelImpl;
import com.zalbera.cycling.module.leasebike.model.IAdvertisementModel;
import com.zalbera.cycling.module.leasebike.view.iview.IAdvertisementView;

public class AdvertisementPresenterImpl implements IAdvertisementPresenter {
    private IAdvertisementView advertisementView;
    private IAdvertisementModel advertisementModel;

    public AdvertisementPresenterImpl(IAdvertisementView advertisementView) {
        this.advertisementView = advertisementView;
        // The model is created here rather than passed in, so each presenter owns a private model
        // instance.
        advertisementModel = new AdvertisementModelImpl();
    }

    @Override
    public void getAdvertisementById(String id) {
        advertisementModel.getAdById(id, new ModelCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean dataResult, Object... args) {
                advertisementView.onSuccessGetAd(dataResult);
            }

            @Override
            public void onFailure(String msg) {
                advertisementView.onFailGetAd(msg);
            }
        });
    }
}
