/*
 * Contract for requesting one numbered page of the order list.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IAllOrderPresenter {
    void getAllOrderPresenter(int page);
}
