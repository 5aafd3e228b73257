/*
 * Callbacks delivering an OrderDetailDataResult or a failure key, plus showing and hiding the
 * loading layout.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;

public interface IOrderDetailView {
    void onSuccessGetDetail(OrderDetailDataResult result);
    void onFailGetDetail(String key);
    void showLoadLayout();
    void hideLoadLayout();
}
