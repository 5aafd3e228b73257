/*
 * Asks the order model for one page of all orders and passes the result or failure text to the
 * view, with the loading layout shown during the request. The view is also told whether this is
 * the first page, so it can decide between replacing its list and appending to it.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IAllOrderView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.find.leasebike.model.OrderModelImpl;

public class AllOrderPresenterImpl implements IAllOrderPresenter {

    IOrderModel orderModel;
    IAllOrderView allOrderView;

    public AllOrderPresenterImpl(IAllOrderView allOrderView) {
        this.allOrderView = allOrderView;
        orderModel = new OrderModelImpl();
    }

    @Override
    public void getAllOrderPresenter(final int page) {
        allOrderView.showLoadLayout();
        // Both callbacks compute the first-page flag as page == 1, so page 1 gives true and page 3
        // gives false. The loading layout is hidden only after the view has the result.
        orderModel.getAllOrder(page, new BaseGetListener<AllOrderDataResult>() {

            @Override
            public void onSuccess(AllOrderDataResult dataResult) {
                allOrderView.onSuccessGetAllOrder(dataResult, page == 1);
                allOrderView.hideLoadLayout();
            }

            @Override
            public void onFail(String failMsg) {
                allOrderView.onFailGetAllOrder(failMsg, page == 1);
                allOrderView.hideLoadLayout();
            }
        });
    }
}
