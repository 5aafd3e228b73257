/*
 * Drives the lease order form: the pick-up and return date-time strings, the bike count and the
 * checks that enable ordering. initTime must run first because it sets strStartDate and
 * strEndDate, which every later method parses. Each change of time or count re-requests the price
 * through the model's calmoney. A successful price result is cached for doCreateOrder and caps the
 * count. The view's onCheck gets true only when the mobile matches the pattern and at least one
 * bike is chosen. NUM_MAX is static, so all instances share the cap.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import android.util.Log;

import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.find.leasebike.bean.OrderCreateBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderCreateView;
import com.zalbera.cycling.module.find.leasebike.model.IOrderCreateModel;
import com.zalbera.cycling.module.find.leasebike.model.OrderCreateModelImpl;
import com.zalbera.cycling.utils.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class OrderCreatePresenterImpl implements IOrderCreatePresenter {

    /**
     * Upper bound for num. The constructor sets it from available, and each successful price
     * result overwrites it with the returned quantity.
     */
    private static int NUM_MAX = 1;
    private static int NUM_MIN = 0;
    /**
     * Bike count, starting at 0, so isHaveBike is false until add succeeds.
     */
    private int num = 0;
    private boolean isRightMobile = false;
    private boolean isHaveBike = false;
    /**
     * Starts true so add and minus work before any time is picked. It is set false by a selection
     * whose return time is not after pick-up, and blocks add, minus and doCreateOrder until a
     * valid pick.
     */
    private boolean isValidDate = true;
    private IOrderCreateView iOrderCreateView;
    private IOrderCreateModel orderCreateModel;
    private String station_id;
    private String model_id;
    private CalcMoneyBean mCalcMoneyBean;
    private String strStartDate;
    private String strEndDate;

    public OrderCreatePresenterImpl(IOrderCreateView iOrderCreateView, String station_id, String model_id, int available) {
        this.iOrderCreateView = iOrderCreateView;
        orderCreateModel = new OrderCreateModelImpl();
        this.station_id = station_id;
        this.model_id = model_id;
        NUM_MAX = available;
    }

    @Override
    public void initTime() {
        strStartDate = DateUtil.currentDatetime();
        Calendar calendar = DateUtil.calendar();
        // The default return time is 30 minutes after pick-up, so a start of 10:50 gives an end of
        // 11:20.
        calendar.add(Calendar.MINUTE, 30);
        strEndDate = DateUtil.formatDatetime(calendar.getTime());
        iOrderCreateView.onInitTime(strStartDate, strEndDate);
        // getCustomTime yields "MM月dd日,HH:mm,,", and split drops the trailing empty strings, so
        // st[0] is the date label and st[1] the time.
        String[] st = getCustomTime(strStartDate).split(",");
        String[] et = getCustomTime(strEndDate).split(",");
        // The start label takes the weekday from DateUtil.dayOfWeek() - 1 and the end label from
        // the return time's calendar, each used as an index into weekOfDays.
        iOrderCreateView.onStartTime(st[0], st[1], DateUtil.weekOfDays[DateUtil.dayOfWeek() - 1]);
        iOrderCreateView.onEndTime(et[0], et[1], DateUtil.weekOfDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    @Override
    public void selectStartTime(int year, int month, int day, int hour, int minute, String dateDesc) {
        // The new string is stored before validation, so an invalid pick still replaces the old
        // start and leaves isValidDate false.
        strStartDate = dateDesc;
        selectTime(true, month, day, hour, minute, dateDesc);
    }

    @Override
    public void selectEndTime(int year, int month, int day, int hour, int minute, String dateDesc) {
        strEndDate = dateDesc;
        selectTime(false, month, day, hour, minute, dateDesc);
    }

    private void selectTime(boolean isStart, int month, int day, int hour, int minute, String dateDesc) {
        try {
            Date startDate = DateUtil.parseDatetime(strStartDate);
            Date endDate = DateUtil.parseDatetime(strEndDate);
            // If either string fails to parse, the outer catch only logs the error and isValidDate
            // keeps its previous value.
            isValidDate = DateUtil.isAfter(endDate, startDate);
            if (isValidDate) {
                String week = "";
                try {
                    // If the week lookup fails, the label stays empty and the rest still runs.
                    week = DateUtil.getWeekOfDate(dateDesc);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calcDays(DateUtil.parseDatetime(strStartDate, "yyyy-MM-dd HH:mm").getTime(), DateUtil.parseDatetime(strEndDate, "yyyy-MM-dd HH:mm").getTime());
                doCalcMoney(station_id, DateUtil.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"), DateUtil.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"), model_id, num);
                if (isStart) {
                    // Only the side that changed gets a new label, built from the picker's numbers
                    // instead of the stored string.
                    iOrderCreateView.onStartTime(getDateOrTime(true, month, day), getDateOrTime(false, hour, minute), week);
                } else {
                    iOrderCreateView.onEndTime(getDateOrTime(true, month, day), getDateOrTime(false, hour, minute), week);
                }
            } else {
                iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rents are counted in half days, always rounded up. A fraction above 0.5 goes to the next
     * whole day, and any other non-zero fraction adds 0.5. So 30 minutes gives "0.5", exactly 1.5
     * days gives "1.5", and 1.6 days gives "2". Whole results are printed without ".0".
     */
    private void calcDays(long startTime, long endTime) {
        String days;
        double t = (double) (endTime - startTime) / (24 * 60 * 60 * 1000);
        double d = (int) t;
        if (t - d > 0.5) {
            d += 1;
        } else if (t - d > 0) {
            d += 0.5;
        }
        if ((d - (int) d) > 0) {
            days = String.valueOf(d);
        } else {
            days = String.valueOf((int) d);
        }
        iOrderCreateView.onDays(days);
    }

    /**
     * @param time date time in the form "yyyy-MM-dd HH:mm:ss"
     * @return "MM月dd日,HH:mm" followed by ",,"
     */
    private String getCustomTime(String time) {
        StringBuilder sb = new StringBuilder();
        String[] st = time.split(" ");
        if (st.length >= 2) {
            String[] ds = st[0].split("-");
            String[] ts = st[1].split(":");
            if (ds.length > 2) {
                sb.append(ds[1]).append("月").append(ds[2]).append("日");
            }
            if (ts.length > 2) {
                sb.append(",").append(ts[0]).append(":").append(ts[1]);
            }
        }
        sb.append(",,");
        return sb.toString();
    }

    /**
     * Zero-pads both numbers and joins them as a date or a time. (true, 3, 7) gives "03月07日" and
     * (false, 9, 5) gives "09:05".
     */
    private String getDateOrTime(boolean isDate, int mh, int dm) {
        StringBuilder sb = new StringBuilder();
        if (mh < 10) sb.append("0");
        sb.append(mh);
        if (isDate) sb.append("月");
        else sb.append(":");
        if (dm < 10) sb.append("0");
        sb.append(dm);
        if (isDate) sb.append("日");
        return sb.toString();
    }

    @Override
    public void add() {
        if (!isValidDate) {
            iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
            return;
        }
        // The count can only rise while below NUM_MAX. Each change re-evaluates the enable state
        // and re-requests the price for the new count.
        if (num < NUM_MAX) {
            num++;
            if (num >= 0) {
                isHaveBike = (num != 0);
                iOrderCreateView.onCheck(isRightMobile && isHaveBike);
                doCalcMoney(station_id, DateUtil.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"), DateUtil.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"), model_id, num);
            }
        }
    }

    @Override
    public void minus() {
        if (!isValidDate) {
            iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
            return;
        }
        // The count never goes below NUM_MIN, which is 0. Reaching 0 sets isHaveBike false, which
        // disables ordering through onCheck.
        if (num > NUM_MIN) {
            num--;
            if (num >= 0) {
                isHaveBike = (num != 0);
                iOrderCreateView.onCheck(isRightMobile && isHaveBike);
                doCalcMoney(station_id, DateUtil.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"), DateUtil.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"), model_id, num);
            }
        }
    }

    @Override
    public void doCheckMobile(CharSequence mobile) {
        // The whole input must match: 1, then 3 plus any digit, or 59, 58, 88 or 89, then eight
        // digits, which makes eleven digits in all. Any other length fails.
        isRightMobile = Pattern.matches("^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$", mobile);
        iOrderCreateView.onCheck(isRightMobile && isHaveBike);
    }

    @Override
    public void doCreateOrder(final String mobile) {
        // Nothing happens unless the latest price calculation has succeeded. Amount and deposit
        // come from the latest result.
        if (mCalcMoneyBean != null) {
            if (!isValidDate) {
                iOrderCreateView.onErrorMsg("还车时间必须晚于取车时间");
                return;
            }
            // The access token comes from the current login result. On success, the view receives
            // the order along with the start and end strings and the count used for it.
            orderCreateModel.createOrder(LeaseUserUtils.getLoginResult().getAccess_token(), station_id,
                    DateUtil.date2TimeStamp(strStartDate, "yyyy-MM-dd HH:mm:ss"),
                    DateUtil.date2TimeStamp(strEndDate, "yyyy-MM-dd HH:mm:ss"),
                    model_id,
                    num,
                    mCalcMoneyBean.getAmount(),
                    mCalcMoneyBean.getDeposit(),
                    mobile, new IBaseModelListener<OrderCreateBean>() {
                        @Override
                        public void onSuccess(OrderCreateBean orderCreateBean) {
                            Log.i("doCreateOrder", "onSuccess: " + orderCreateBean);
                            iOrderCreateView.onCreateOrderSuccess(orderCreateBean, strStartDate, strEndDate, num);
                        }

                        @Override
                        public void onFailure(String msg, Throwable e) {
                            iOrderCreateView.onCreateOrderFailure(msg);
                        }
                    });
        }
    }

    /**
     * Each call sends the current times and count. The callback replaces the cached bean, so the
     * last response to arrive is the one doCreateOrder uses.
     */
    private void doCalcMoney(String station_id, long start_time, long end_time, String model_id, int quantity) {

        orderCreateModel.calmoney(LeaseUserUtils.getLoginResult().getAccess_token(), station_id, start_time, end_time, model_id, quantity, new IBaseModelListener<CalcMoneyBean>() {
            @Override
            public void onSuccess(CalcMoneyBean calcMoneyBean) {
                mCalcMoneyBean = calcMoneyBean;
                // Lowers or raises the cap for later add calls. num itself is not changed here.
                NUM_MAX = calcMoneyBean.getQuantity();
                iOrderCreateView.onCalcMoney(calcMoneyBean, num);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // A failure clears mCalcMoneyBean, NUM_MAX keeps its previous value and the view
                // is told.
                Log.i("doCalcMoney", "onFailure: " + msg + ",e:" + e);
                mCalcMoneyBean = null;
                iOrderCreateView.onErrorMsg(msg);
            }
        });
    }
}
