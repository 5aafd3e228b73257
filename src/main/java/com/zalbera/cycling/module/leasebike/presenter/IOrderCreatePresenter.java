/*
 * Contract for creating an order for a station: stepping a quantity, checking mobile input, and
 * choosing start and end times.
 */
package com.zalbera.cycling.module.leasebike.presenter;

public interface IOrderCreatePresenter {
    void add();
    void minus();
    void doCheckMobile(CharSequence mobile);
    void numChanged(CharSequence num);
    void initTime();
    void doCreateOrder(String station_id);
   void selectStartTime(String year,int monthOfYear,String dayOfMonth,String chooseTime);
   void selectEndTime(String year,int monthOfYear,String dayOfMonth,String chooseTime);
    void updateTime(String startTime,String endTime);
}
