/*
 * Callbacks a view receives: a fetched AdBean, or a failure key.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.AdBean;

public interface IAdvertisementView {
    void onSuccessGetAd(AdBean ad);
    void onFailGetAd(String key);
}
