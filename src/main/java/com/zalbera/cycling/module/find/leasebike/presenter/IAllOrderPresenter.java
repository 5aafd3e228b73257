/*
 * Contract for loading the full order list one page at a time.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

public interface IAllOrderPresenter {

    void getAllOrderPresenter(int page);

}
