/*
 * Callbacks that push date and time strings, a day count and a check state to the screen, report
 * error messages, and deliver a created order or a CalcMoneyBean with an int type.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.find.leasebike.bean.OrderCreateBean;

public interface IOrderCreateView {

    void onInitTime(String date, String time);

    void onStartTime(String date, String time,String type);

    void onEndTime(String date, String time,String type);

    void onDays(String days);

    void onCheck(boolean check);

    void onErrorMsg(String msg);
    void onCreateOrderSuccess(OrderCreateBean orderCreateBean,String time, String type, int s);
    void onCreateOrderFailure(String error);

    void onCalcMoney(CalcMoneyBean calcMoneyBean, int type);
}
