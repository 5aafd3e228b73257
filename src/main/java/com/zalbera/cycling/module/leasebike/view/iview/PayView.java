/*
 * Extends BaseView with payment callbacks: loading dialog toggles, countdown text and its finish,
 * payment success, and delivery of order details.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;

public interface PayView extends BaseView {
    void onShowLoadingDialog();

    void onHideLoadingDialog();

    void onDownTime(String s);

    void onDownTimeFinish();

    void onPaySuccess();

    void onOrderDetailSuccess(OrderDetailDataResult bean);
}
