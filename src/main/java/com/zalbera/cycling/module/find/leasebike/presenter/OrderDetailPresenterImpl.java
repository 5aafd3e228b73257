/*
 * Loads one order's detail through the model and passes it to the view. A loading layout stays
 * shown while the request runs and is hidden after the detail or the failure message has been
 * delivered.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderDetailView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.find.leasebike.model.OrderModelImpl;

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
        // orderId and noticeId are passed unchanged to the model, which reports back through one
        // of the two callbacks.
        orderModel.getOrderDetail(orderId, noticeId, new BaseGetListener<OrderDetailDataResult>() {

            @Override
            public void onSuccess(OrderDetailDataResult dataResult) {
                orderDetailView.onSuccessGetDetail(dataResult);
                orderDetailView.hideLoadLayout();
            }

            @Override
            public void onFail(String failMsg) {
                orderDetailView.onFailGetDetail(failMsg);
                orderDetailView.hideLoadLayout();
            }
        });
    }

}
