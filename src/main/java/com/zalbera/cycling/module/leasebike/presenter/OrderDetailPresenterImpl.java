/*
 * Loads one order's detail: the loading layout is shown, the model is asked with the order id and
 * a notice id, and the view receives the detail or the error message before the layout is hidden.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.leasebike.model.OrderModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IOrderDetailView;

public class OrderDetailPresenterImpl implements IOrderDetailPresenter {

    private IOrderDetailView orderDetailView;
    private IOrderModel orderModel;

    public OrderDetailPresenterImpl(IOrderDetailView orderDetailView) {
        this.orderDetailView = orderDetailView;
        orderModel = new OrderModelImpl();
    }

    @Override
    public void getOrderDetailByOrderId(String orderId, String noticeId) {
        orderDetailView.showLoadLayout();
        // The notice id is passed through unchanged alongside the order id; this presenter does
        // not read it.
        orderModel.getOrderDetail(orderId, noticeId, new ModelCallback<OrderDetailDataResult>() {
            @Override
            public void onSuccess(OrderDetailDataResult dataResult, Object... args) {
                orderDetailView.onSuccessGetDetail(dataResult);
                orderDetailView.hideLoadLayout();
            }

            @Override
            public void onFailure(String msg) {
                orderDetailView.onFailGetDetail(msg);
                orderDetailView.hideLoadLayout();
            }
        });
    }
}
