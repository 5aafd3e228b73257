/*
 * Pairs the find screen's views with one presenter. The presenter loads ad lists by city and
 * version and loads discovery data fresh or from cache; a view hears back through
 * onSucceedDiscovery or onFailDiscovery.
 */
package com.zalbera.cycling.module.find.contract;

import android.content.Context;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.newyear.AtyBean;

import java.util.ArrayList;

public interface FindContract {

    @Deprecated
    interface View extends BaseView {
        void onSuccessADList(ArrayList<ADBean> list);

        void onSuccessLeaseSwitch(boolean show);

        void onSuccessFuli(AtyBean fuli);

        void onFirstInit();

        Context getContext();

        void onSucceedDiscovery(Discovery discovery);

        void onFailDiscovery(String error);
    }

    interface Presenter extends BasePresenter {
        void loadADList(String city, int version);

        void loadDiscovery();

        void loadCacheDiscovery();
    }

    /**
     * Keeps only the two discovery callbacks of the deprecated View, so an implementer gets none
     * of the ad list, switch or onSuccessFuli callbacks.
     */
    interface ViewV2 extends BaseView {

        void onSucceedDiscovery(Discovery discovery);

        void onFailDiscovery(String error);
    }
}
