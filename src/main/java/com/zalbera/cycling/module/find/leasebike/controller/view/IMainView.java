/*
 * Callbacks for a loading dialog and for receiving city data as CitysResultData or a failure
 * message.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.CitysResultData;

public interface IMainView {
    void showLoadDialog();
    void hideLoadDialog();
    void onSuccessGetCity(CitysResultData citysResultData);
    void onFailGetCity(String msg);
}
