/*
 * Extends IBaseView with countdown ticks as strings, a countdown-finished signal and a pay-success
 * signal.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.base.IBaseView;

public interface IPayView extends IBaseView {

    void onDownTime(String time);
    void onDownTimeFinish();
    void onPaySuccess();
}
