/*
 * Drives the bike rental order form: pick-up and return times, quantity, phone number and
 * submission. Time picks are checked against now and against each other, then update the labels
 * and request a price; quantity changes also request a price. Each price result stores the quote,
 * resets the quantity cap and enables or disables the form. doCreateOrder submits only once a
 * quote exists. isValidDate, set by the date check, blocks quantity changes and ordering while the
 * return time is not after pick-up.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.leasebike.bean.OrderCreateBean;
import com.zalbera.cycling.module.leasebike.model.IOrderCreateModel;
import com.zalbera.cycling.module.leasebike.model.OrderCreateModelImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.OrderCreateView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class OrderCreatePresenterImpl implements IOrderCreatePresenter {

    /**
     * Static, so shared by all instances. Every price result overwrites it with the server's
     * quantity. Until then, the available count given to the constructor is the cap.
     */
    private static int NUM_MAX = 1;
    /**
     * minus stops at this value, and numChanged also accepts 0.
     */
    private static int NUM_MIN = 0;
    private int mNum = 0;
    /**
     * False until doCheckMobile sees a matching number, so an order is refused before the field is
     * checked.
     */
    private boolean isRightMobile = false;
    private boolean isHaveBike = false;
    /**
     * Set by add and minus so the next price result writes the count back to the view; cleared by
     * numChanged, whose text is already in the field.
     */
    private boolean isResetNum = false;
    /**
     * Starts true and is changed only by checkTwoDate.
     */
    private boolean isValidDate = true;

    private String strStartDate;
    private String strEndDate;

    private IOrderCreateModel orderCreateModel;
    /**
     * Last price quote from the server; null until one succeeds, and left unchanged when a later
     * request fails.
     */
    private CalcMoneyBean mCalcMoneyBean;
    private OrderCreateView iOrderCreateView;
    private String station_id;
    private String model_id;

    public OrderCreatePresenterImpl(OrderCreateView iOrderCreateView, String station_id, String model_id, int available){
        this.iOrderCreateView = iOrderCreateView;
        orderCreateModel = new OrderCreateModelImpl();
        this.station_id = station_id;
        this.model_id = model_id;
        NUM_MAX = available;
    }

    /**
     * 设置start和end的时间(基于当前的时间)
     */
    @Override
    public void initTime(){

        // The default window runs from now to 30 minutes later; no price is requested here, so the
        // first quote waits for a time pick or quantity change.
        Calendar calendar = DateUtils.calendar();
        calendar.add(Calendar.MINUTE, 30);
        strStartDate = DateUtils.currentDatetime();
        strEndDate = DateUtils.formatDatetime(calendar.getTime());

        iOrderCreateView.onUpdatePopTime(strStartDate, strEndDate);
        iOrderCreateView.onUpdateTime(strStartDate, strEndDate);

    }

    /**
     * 更新开始和结束时间并刷新显示
     * @param startTime
     * @param endTime
     */
    @Override
    public void updateTime(String startTime, String endTime){

        // Stored as given, without the checks the select methods apply, and no new price is
        // requested.
        strStartDate = startTime;
        strEndDate = endTime;
        // Splitting getCustomTime's output on commas gives the 'MM月dd日' text at index 0 and
        // 'HH:mm' at index 1.
        String[] st = getCustomTime(startTime).split(",");
        String[] et = getCustomTime(endTime).split(",");

        // Each label uses the weekday of its own time; today's weekday if a time cannot be parsed.
        String startWeek = DateUtils.weekOfDays[DateUtils.dayOfWeek() - 1];
        String endWeek = startWeek;
        try {
            startWeek = DateUtils.getWeekOfDate(startTime);
            endWeek = DateUtils.getWeekOfDate(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        iOrderCreateView.onStartTime(st[0], st[1], startWeek);
        iOrderCreateView.onEndTime(et[0], et[1], endWeek);

    }

    /**
     * 选择了开始的时间
     * @param year_month    - yyyy-MM
     * @param day   -   dd
     * @param hour_minute   - HH:mm
     * @param dateDesc
     */
    @Override
    public void selectStartTime(String year_month, int day, String hour_minute, String dateDesc){


        // The new start is checked against the stored end; checkTwoDate runs only when the first
        // check passes, so isValidDate stays unchanged for a past time.
        if(checkDateForNow(dateDesc) && checkTwoDate(dateDesc, strEndDate)){
            strStartDate = dateDesc;
            selectTime(true, year_month, day, hour_minute, dateDesc);
        }

    }

    /**
     * 选择了结束的时间
     * @param year_month
     * @param day
     * @param hour_minute
     * @param dateDesc
     */
    @Override
    public void selectEndTime(String year_month, int day, String hour_minute, String dateDesc){

        if(checkDateForNow(dateDesc) && checkTwoDate(strStartDate, dateDesc)){
            strEndDate = dateDesc;
            selectTime(false, year_month, day, hour_minute, dateDesc);
        }
    }

    /**
     * 检查选择的时间是否不早于当前时间(允许两分钟的误差)
     * @param dateDesc
     * @return
     */
    private boolean checkDateForNow(String dateDesc){
        boolean result = false;
        try{

            Date selectDate = DateUtils.parseDatetime(dateDesc);
            Date nowDate = DateUtils.now();
            Calendar c = Calendar.getInstance();
            c.setTime(nowDate);
            // Moving now back two minutes lets a time picked a moment ago still pass, e.g. at
            // 10:05 a pick of 10:04 is accepted.
            c.add(Calendar.MINUTE, -2);
            nowDate = c.getTime();

            if(DateUtils.isBefore(selectDate, nowDate)){
                iOrderCreateView.onErrorMsg("取车还车时间不能早于当前时间");
            }else{
                result = true;
            }
        }catch (ParseException e){
            // An unparsable time shows no message and returns false, so the selection is ignored.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查开始时间是否在结束时间之前
     * @param strStartDate
     * @param strEndDate
     * @return
     */
    private boolean checkTwoDate(String strStartDate, String strEndDate){
        boolean result = false;
        try{
            Date startDate = DateUtils.parseDatetime(strStartDate);
            Date endDate = DateUtils.parseDatetime(strEndDate);
            // Also records the result for add, minus and doCreateOrder, not just for this return
            // value.
            isValidDate = DateUtils.isAfter(endDate, startDate);
            if(!isValidDate){
                iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
            }else{
                result = true;
            }
        }catch (ParseException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 抽象的时间数据(月和时、日和分分开)
     * @param isStart
     * @param year_month
     * @param day
     * @param hour_minute
     * @param dateDesc
     */
    private void selectTime(boolean isStart, String year_month, int day, String hour_minute, String dateDesc){

        try{
            // year_month is 'yyyy-MM', so a value ending in '-05' gives month 5.
            int month = Integer.parseInt(year_month.split("-")[1]);
            String week = DateUtils.getWeekOfDate(dateDesc);

            if(isStart){
                iOrderCreateView.onStartTime(getDateOrTime(month, day), hour_minute, week);
            }else{
                iOrderCreateView.onEndTime(getDateOrTime(month, day), hour_minute, week);
            }

            // Both stored times are used; the caller saves the one just picked before calling
            // here.
            doCalcMoney(station_id, DateUtils.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"), DateUtils.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"), model_id, mNum);

        }catch (ParseException e){
            e.printStackTrace();
        }

    }

    /**
     * 计算租赁的天数
     * 转换为天，不足一天的部分按半天计算
     * @param startTime
     * @param endTime
     */
    @SuppressWarnings("unused")
    private void calcDays(long startTime, long endTime){

        double t = ((endTime - startTime) / 8.64E07);
        double d = (int)t;   //获取整数的部分
        if(t - d > 0){
            d += 0.5;
        }
        String days = (d - (int)d > 0) ? String.valueOf(d) : String.valueOf((int)d);
        iOrderCreateView.onDays(days);

    }

    /**
     * 自定义显示的时间
     * @param time
     * @return
     */
    private String getCustomTime(String time){

        StringBuilder sb = new StringBuilder();
        // Expects date and time separated by a space; a date part ending '-05-06' with time
        // '09:30:00' builds '05月06日,09:30,,'.
        String[] st = time.split(" ");
        if(st.length >= 2){
            String[] ds = st[0].split("-");
            String[] ts = st[1].split(":");
            if(ds.length > 2){
                sb.append(ds[1]).append("月").append(ds[2]).append("日");
            }

            if(ts.length > 1){
                sb.append(",").append(ts[0]).append(":").append(ts[1]);
            }
        }

        sb.append(",").append(",");
        return sb.toString();
    }

    private String getDateOrTime (int mh, int dm){
        StringBuilder sb = new StringBuilder();

        // Month and day are padded to two digits: 5 and 6 give '05月06日', 11 and 16 give '11月16日'.
        if (mh < 10){
            sb.append("0");
        }
        sb.append(mh);
        sb.append("月");

        if (dm < 10){
            sb.append("0");
        }
        sb.append(dm);
        sb.append("日");

        return sb.toString();
    }

    /**
     * 数量模块
     */
    /**
     * 当数量增加的时候
     */
    @Override
    public void add(){
        if(!isValidDate){
            iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
            return;
        }
        // The count rises only below NUM_MAX, the latest server quantity or the constructor's
        // count.
        if(mNum < NUM_MAX){
            mNum++;
            if(mNum >= NUM_MIN){
                isResetNum = true;
                doCalcMoney(station_id, DateUtils.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"), DateUtils.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"), model_id, mNum);
            }
        }
    }

    @Override
    public void minus(){
        if(!isValidDate){
            iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
            return;
        }
        if(mNum > NUM_MIN){
            mNum--;
            if(mNum >= NUM_MIN){
                isResetNum = true;
                doCalcMoney(station_id, DateUtils.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"), DateUtils.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"), model_id, mNum);
            }
        }
    }

    @Override
    public void numChanged(CharSequence text){
        // Empty or non-numeric text counts as 0 instead of being rejected.
        int num = 0;
        if(!TextUtils.isEmpty(text)){
            try{
                num = Integer.parseInt(text.toString());
            } catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        // Accepted values are kept without rewriting the field; anything else restores the last
        // count, e.g. with a cap of 3 and a count of 2, typing 5 puts '2' back.
        if(num >= 0 && num <= NUM_MAX){
            mNum = num;
            isResetNum = false;
            doCalcMoney(station_id, DateUtils.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"), DateUtils.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"), model_id, num);
        }else{
            iOrderCreateView.onResetNum(""+mNum, true);
        }
    }

    @Override
    public void doCheckMobile(CharSequence mobile){
        // Accepts 11 digits starting with 1, followed by 3 and any digit, or by 58, 59, 88 or 89.
        isRightMobile = Pattern.matches("^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$", mobile);
    }

    @Override
    public void doCreateOrder(String mobile){
        // Nothing happens, not even a message, until a price quote has arrived.
        if(mCalcMoneyBean != null) {
            if (!isValidDate) {
                iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
                return;
            }
            if (!isRightMobile) {
                iOrderCreateView.onErrorMsg("请输入正确的手机号");
                return;
            }
            iOrderCreateView.onShowLoading();
            // Amount and deposit come from the last stored quote and are not computed here.
            orderCreateModel.createOrder(LeaseUserUtils.getLoginResult().getAccess_token(),
                    station_id, DateUtils.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"),
                    DateUtils.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"),
                    model_id, mNum, mCalcMoneyBean.getAmount(), mCalcMoneyBean.getDeposit(),
                    mobile, new ModelCallback<OrderCreateBean>() {
                @Override
                public void onSuccess(OrderCreateBean orderCreateBean, Object... args) {
                    iOrderCreateView.onHideLoading();
                    iOrderCreateView.onCreateOrderSuccess(orderCreateBean);
                }

                @Override
                public void onFailure(String msg) {
                    iOrderCreateView.onHideLoading();
                    iOrderCreateView.onCreateOrderFailure(msg);
                }
            });
        }
    }

    private void doCalcMoney(String station_id, long start_time, long end_time, String model_id, int quantity){
        orderCreateModel.calmoney(LeaseUserUtils.getLoginResult().getAccess_token(), station_id, start_time, end_time, model_id, quantity, new ModelCallback<CalcMoneyBean>() {
            @Override
            public void onSuccess(CalcMoneyBean calcMoneyBean, Object... args) {
                mCalcMoneyBean = calcMoneyBean;
                // The server's quantity replaces the cap that the next add or typed value is
                // checked against.
                NUM_MAX = calcMoneyBean.getQuantity();
                iOrderCreateView.onCalcMoney(calcMoneyBean);
                // With nothing available the count drops to 0, and the check below does not write
                // it back to the field.
                if(NUM_MAX == 0){
                    mNum = 0;
                }
                if(isResetNum && NUM_MAX != 0){
                    iOrderCreateView.onResetNum(""+mNum, false);
                }
                iOrderCreateView.onCheck(mNum != 0);
            }

            @Override
            public void onFailure(String msg) {
                Log.i("doCalcMoney", "onFailure: " + msg);
                // A login-expired message is recognised by its exact text and routed to the
                // invalid-user handler; other failures pass false to onCheck.
                if(TextUtils.equals("登录失效", msg)){
                    iOrderCreateView.onInvalidUser();
                }else{
                    iOrderCreateView.onCheck(false);
                }
            }
        });
    }


}
