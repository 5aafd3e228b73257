/*
 * Shows a full-screen popup with three wheels, for year-month, day and half-hour time, and reports
 * the pick as "yyyy-MM-dd HH:mm:00". The selected indices live in yearMonthPos, dayPos and
 * hourMinutePos; the wheel listeners update them, and setSelectedDate sets them from a "yyyy-MM-dd
 * HH:mm" string before filling the lists. The day list is rebuilt from the current year-month
 * entry when that wheel moves, so yearMonthList must be filled first. Confirm hands the values to
 * the OnDatePickedListener, and confirm, cancel and a tap on the backdrop slide the picker out
 * before dismissing.
 */
package com.zalbera.cycling.module.leasebike.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.loopview.LoopListener;
import com.zalbera.cycling.module.common.view.loopview.LoopView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器
 */
public class TimePickerPopWin extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "TimePickerPopWin";
    /**
     * 时间改变监听器
     */
    private OnDatePickedListener mListener;

    private Context mContext;

    public LoopView yearMonthLoopView;
    public LoopView dayLoopView;
    public LoopView hourMinuteLoopView;

    private int minYear;
    private int maxYear;
    private static final int DEFAULT_MIN_YEAR = 1900;
    /**
     * Index into yearMonthList: (year - minYear) * 12 + month, with the month counted from 0.
     */
    private int yearMonthPos = 0;
    /**
     * Zero-based day of the month; the 1st is index 0.
     */
    private int dayPos = 0;
    /**
     * Index into hourMinuteList: hour * 2, plus 1 for the ":30" slot.
     */
    private int hourMinutePos = 0;
    public TextView cancelBtn;
    public TextView confirmBtn;
    public TextView tvTitle;
    public View contentView;
    public View pickerContainerV;

    // 显示内容
    List<String> yearMonthList = new ArrayList<>();
    /**
     * Replaced by a new list each time initDayPickerView runs.
     */
    List<String> dayList = new ArrayList<>();
    List<String> hourMinuteList = new ArrayList<>();

    public TimePickerPopWin(Context cxt, int minYear, int maxYear, String dataDesc) {
        this.mContext = cxt;
        this.minYear = minYear;
        this.maxYear = maxYear;
        // 初始化界面
        initView();
        // 设置日期
        setSelectedDate(dataDesc);
    }

    /**
     * The wheels get their items only when setSelectedDate is later given a date that parses.
     */
    public TimePickerPopWin(Context cxt, int minYear, int maxYear) {
        this.mContext = cxt;
        this.minYear = minYear;
        this.maxYear = maxYear;
        // 初始化界面
        initView();
    }

    public TimePickerPopWin(Context cxt, String dataDesc) {
        // The years end at next year, as in the no-argument form below, so a preset date in next
        // year has its place on the wheel.
        this(cxt, DEFAULT_MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1, dataDesc);
    }

    public TimePickerPopWin(Context cxt) {
        this(cxt, DEFAULT_MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
    }

    /**
     * 初始化界面控件
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        // Inflated with no parent; the popup's MATCH_PARENT width and height make it cover the
        // whole window.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.view_time_picker, null);
        cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (TextView) contentView.findViewById(R.id.btn_confirm);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        yearMonthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        hourMinuteLoopView = (LoopView) contentView.findViewById(R.id.picker_hour);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        yearMonthLoopView.setNotLoop();
        yearMonthLoopView.setTextSize(25);
        dayLoopView.setTextSize(25);
        hourMinuteLoopView.setTextSize(25);

        // 年月改变时动态设置日期
        yearMonthLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                yearMonthPos = item;
                initDayPickerView();
            }
        });

        dayLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });

        hourMinuteLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                hourMinutePos = item;
            }
        });

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // A click on the full-screen content view itself dismisses the popup, as cancel does.
        contentView.setOnClickListener(this);

        // 设置可触摸
        this.setTouchable(true);
        /* 设置弹出窗口特征 */
        this.setFocusable(true);
        // 设置一个透明的背景，不然无法实现点击弹窗外，弹窗消失
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 初始化数据
     */
    private void initPickerViews() {
        yearMonthList.clear();
        hourMinuteList.clear();
        // Each year gives 12 entries of the form "yyyy-MM-" with a trailing dash, so index 26 is
        // March of the year two after minYear (2 * 12 + 2).
        int yearCount = maxYear - minYear + 1;
        for (int i = 0; i < yearCount; i++) {
            for (int j = 0; j < 12; j++) {
                yearMonthList.add(format2LenStr(minYear + i) + "-" + format2LenStr(j + 1) +"-");
            }
        }
        // 48 half-hour slots in "HH:00", "HH:30" order, so a time's index is hour * 2, plus 1 for
        // ":30".
        for (int i = 0; i < 24; i ++) {
            hourMinuteList.add(format2LenStr(i) + ":00");
            hourMinuteList.add(format2LenStr(i) + ":30");
        }

        yearMonthLoopView.setArrayList((ArrayList)yearMonthList);
        yearMonthLoopView.setInitPosition(yearMonthPos);
        hourMinuteLoopView.setArrayList((ArrayList)hourMinuteList);
        hourMinuteLoopView.setInitPosition(hourMinutePos);
    }

    /**
     * 按所选年月初始化日列表
     */
    private void initDayPickerView() {
        Calendar calendar = Calendar.getInstance();
        dayList = new ArrayList<>();
        // Splitting "yyyy-MM-" on "-" drops the trailing empty piece, leaving the year and the
        // month.
        String[] ym = yearMonthList.get(yearMonthPos).split("-");
        int year = Integer.parseInt(ym[0]);
        int month = Integer.parseInt(ym[1]);
        // Day 1 keeps a short month from rolling over into the next, so getActualMaximum reads the
        // chosen month's own length, such as 29 for February of a leap year.
        calendar.set(year, month - 1, 1);
        int dayMaxInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayMaxInMonth; i ++) {
            dayList.add(format2LenStr(i+1));
        }
        dayLoopView.setArrayList((ArrayList) dayList);
        // Keeps the day inside the new month: the 31st (index 30) moved to a 30-day month becomes
        // index 29, the 30th.
        if (dayPos >= dayList.size()) {
            dayPos = dayList.size() - 1;
        }
        dayLoopView.setInitPosition(dayPos);
    }

    public void setSelectedDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            // -1 comes back when the text doesn't parse, and the picker then stays unchanged.
            long milliseconds = getLongFromyyyyMMdd(dateStr);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            if (milliseconds != -1) {
                calendar.setTimeInMillis(milliseconds);
                // 31 to 59 minutes round up to the next full hour first, so 23:45 becomes 00:00
                // of the next day.
                if (calendar.get(Calendar.MINUTE) > 30) {
                    calendar.add(Calendar.MINUTE, 60 - calendar.get(Calendar.MINUTE));
                }
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                // With the date two years after minYear and in March (month 2), the index is 2 *
                // 12 + 2 = 26.
                yearMonthPos = (year - this.minYear) * 12  + month;
                dayPos = calendar.get(Calendar.DATE) - 1;
                hourMinutePos = calendar.get(Calendar.HOUR_OF_DAY) ;
                int minute = calendar.get(Calendar.MINUTE);
                hourMinutePos = hourMinutePos * 2;
                // After rounding, the minute is 0 or 1 to 30: 0 keeps the even ":00" slot and 1 to
                // 30 take the next ":30" slot, so 14:10 gives 14 * 2 + 1 = 29 ("14:30"), and 14:45
                // first becomes 15:00 and gives 30.
                if (minute > 0 && minute <= 30) {
                    hourMinutePos = hourMinutePos + 1;
                }

                // The lists are filled only after the positions are set, because initPickerViews
                // uses them as the wheels' starting positions and initDayPickerView reads the
                // filled yearMonthList.
                initPickerViews();
                initDayPickerView();
            }
        }
    }

    public String getSelectedDate() {
        // Appends the day and time to the year-month entry, which already ends in "-"; index 26
        // with dayPos 4 and hourMinutePos 29 gives "...-03-05 14:30:00". It reads the lists, so
        // setSelectedDate must have filled them.
        int month = yearMonthPos;
        int day = dayPos+1;
        String hour_minute = hourMinuteList.get(hourMinutePos);
        StringBuffer sb = new StringBuffer();
        sb.append(yearMonthList.get(month));
        sb.append(format2LenStr(day));
        sb.append(" ");
        sb.append(hour_minute);
        sb.append(":00");
        return sb.toString();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 显示popupWindow
     *
     */
    public void showPopWin(Activity activity) {

        // With a null activity nothing is shown.
        if (null != activity) {

            // Starts one picker height below its resting place and slides up over 350 ms, after
            // the popup is placed at the bottom of the activity's decor view.
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0
            );

            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,
                    0, 0);
            trans.setDuration(350);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    /**
     * 关闭popupWindow
     */
    public void dismissPopWin() {

        // Slides the picker container down by its own height, and dismiss runs only when the slide
        // ends, so the popup stays visible until then.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );

        trans.setDuration(350);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });


        pickerContainerV.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (null != mListener) {
                // Passes the year-month entry with its trailing dash, the day as a 1-based number,
                // the "HH:mm" slot and the same full string that getSelectedDate builds.
                int month = yearMonthPos;
                int day = dayPos+1;
                String year_month = yearMonthList.get(month);
                String hour_minute = hourMinuteList.get(hourMinutePos);
                StringBuffer sb = new StringBuffer();
                sb.append(year_month);
                sb.append(format2LenStr(day));
                sb.append(" ");
                sb.append(hour_minute);
                sb.append(":00");
                mListener.onDatePickCompleted(year_month,day, hour_minute,sb.toString());
            }
            // Dismisses even when no listener is set.
            dismissPopWin();
        }
    }

    public static long getLongFromyyyyMMdd(String date) {

        // parse(String) reads from the start of the text and may stop before its end, so the ":00"
        // seconds that getSelectedDate appends don't prevent reading its output back.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        Date parse= null;
        try {
            parse = mFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // -1 marks text that couldn't be parsed; setSelectedDate skips all updates on it.
        return parse != null ? parse.getTime() : -1;

    }

    public static String getStrDate() {
        // Formats the current time without seconds, in the form that setSelectedDate accepts.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return dd.format(date);
    }

    public static String format2LenStr(int num) {
        // Pads one-digit values with a leading zero: 5 gives "05", 12 stays "12".
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public void setDatePickedListener(OnDatePickedListener datePickedListener) {
        this.mListener = datePickedListener;
    }

    /**
     * Receives the confirmed pick: the year-month entry ending in "-", the day number, the "HH:mm"
     * slot and the full "yyyy-MM-dd HH:mm:00" string.
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(String yearMonth, int day, String hourMinute, String dateTime);
    }
}
