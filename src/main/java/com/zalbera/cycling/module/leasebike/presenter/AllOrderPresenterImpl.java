/*
 * Fetches one page of orders and wraps the request in the view's loading layout, hiding it on
 * either outcome. Page 1 is treated as the first page, so the view is told to replace its list
 * rather than append. When the requested page reaches the page count in the reply, the view is
 * also told that loading more is finished.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.leasebike.model.OrderModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IAllOrderView;

public class AllOrderPresenterImpl implements IAllOrderPresenter {
    IAllOrderView allOrderView;
    IOrderModel orderModel;

    public AllOrderPresenterImpl(IAllOrderView allOrderView) {
        this.allOrderView = allOrderView;
        this.orderModel = new OrderModelImpl();
    }

    @Override
    public void getAllOrderPresenter(final int page) {
        allOrderView.showLoadLayout();
        orderModel.getAllOrder(page, new ModelCallback<AllOrderDataResult>() {
            @Override
            public void onSuccess(AllOrderDataResult dataResult, Object... args) {
                allOrderView.onSuccessGetAllOrder(dataResult,page == 1);
                // For example, with 3 pages in total, requesting page 3 or any later page signals
                // that loading more has ended.
                if(page >= dataResult.getPages()){
                    allOrderView.onFinishLoadMore(true);
                }
                allOrderView.hideLoadLayout();
            }

            @Override
            public void onFailure(String msg) {
                allOrderView.onFailGetAllOrder(msg,page == 1);
                allOrderView.hideLoadLayout();
            }
        });
    }
}
