/*
 * Extends BaseView with the callbacks an order-creation screen receives: start and end times with
 * a month label, the current count with a flag enabling subtraction, day count, check state, time
 * and popup time updates, a CalcMoneyBean result, error keys, an invalid user, and the order
 * outcome.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.leasebike.bean.OrderCreateBean;

public interface OrderCreateView extends BaseView {
    void onStartTime(String month_time, String start_time, String end_time);

    void onEndTime(String month_time, String start_time, String end_time);

    void onResetNum(String currentNum, boolean enableSub);

    void onDays(String days);

    void onCheck(boolean check);

    void onUpdateTime(String start_time, String endTime);

    void onUpdatePopTime(String start, String end);

    void onCalcMoney(CalcMoneyBean bean);

    void onErrorMsg(String key);

    void onInvalidUser();

    void onCreateOrderSuccess(OrderCreateBean bean);

    void onCreateOrderFailure(String key);
}
