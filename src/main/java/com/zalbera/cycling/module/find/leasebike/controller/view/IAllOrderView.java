/*
 * Callbacks to toggle a loading layout and receive an all-orders result or error, flagged as
 * load-more or not.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.AllOrderDataResult;

public interface IAllOrderView {
    void showLoadLayout();
    void hideLoadLayout();
    void onSuccessGetAllOrder(AllOrderDataResult result, boolean isLoadMore);
    void onFailGetAllOrder(String error, boolean isLoasMore);
}
