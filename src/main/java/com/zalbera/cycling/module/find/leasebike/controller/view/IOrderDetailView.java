/*
 * Callbacks to toggle a loading layout and receive an OrderDetailDataResult or an error string.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;

public interface IOrderDetailView {

    void showLoadLayout();
    void hideLoadLayout();
    void onSuccessGetDetail(OrderDetailDataResult result);
    void onFailGetDetail(String error);
}
