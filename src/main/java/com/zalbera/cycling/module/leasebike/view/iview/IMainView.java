/*
 * Callbacks delivering city data as CitysResultData or a failure key, plus loading dialog toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.CitysResultData;

public interface IMainView {
    void onSuccessGetCity(CitysResultData data);
    void onFailGetCity(String key);
    void showLoadDialog();
    void hideLoadDialog();
}
