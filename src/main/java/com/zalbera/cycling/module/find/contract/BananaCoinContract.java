/*
 * Declares a presenter with one call that takes an id and whether it is an ad.
 */
package com.zalbera.cycling.module.find.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;

public interface BananaCoinContract {


    interface Presenter extends BasePresenter {

        void addReadBananaCoin(String tid, boolean isAd);
    }

}
