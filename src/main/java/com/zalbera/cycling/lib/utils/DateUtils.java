/*
 * Formats and parses dates with China-locale patterns, converts second-based timestamps to and
 * from strings, counts whole days between two dates, and turns a millisecond time into a relative
 * label. Each method builds its own SimpleDateFormat, so no formatter instance is shared between
 * threads.
 */
package com.zalbera.cycling.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 * 时间戳参数和返回值以秒为单位（与服务器一致），Date 和 millis 以毫秒为单位。
 */
public final class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 以 Calendar.DAY_OF_WEEK - 1 为下标，周日在前
     */
    public static final String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Millisecond lengths used by daysBetween and parseDateLineToBlurStr.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    public static Date now() {
        return new Date();
    }

    public static long millis() {
        return System.currentTimeMillis();
    }

    public static Calendar calendar() {
        return Calendar.getInstance();
    }

    /**
     * 今天是星期几，取值同 Calendar.DAY_OF_WEEK（周日为 1）
     */
    public static int dayOfWeek() {
        return calendar().get(Calendar.DAY_OF_WEEK);
    }

    public static String formatDate(Date date) {
        return formatDatetime(date, DATE_FORMAT);
    }

    public static String formatDatetime(Date date) {
        return formatDatetime(date, DATETIME_FORMAT);
    }

    public static String formatDatetime(Date date, String pattern) {
        // Locale.CHINA fixes digits and names, while the time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前日期，格式 yyyy-MM-dd
     */
    public static String currentDate() {
        return formatDate(now());
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String currentDatetime() {
        return formatDatetime(now());
    }

    /**
     * 当前时间，格式 MM-dd HH:mm，用作列表的刷新时间
     */
    public static String currentDatetime2() {
        return formatDatetime(now(), "MM-dd HH:mm");
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static Date parseDatetime(String datetime) throws ParseException {
        // Throws ParseException if the text does not start with the full pattern; text after a
        // match is ignored.
        return new SimpleDateFormat(DATETIME_FORMAT, Locale.CHINA).parse(datetime);
    }

    public static boolean isBefore(Date date, Date when) {
        return date.before(when);
    }

    public static boolean isAfter(Date date, Date when) {
        return date.after(when);
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数（end - start），任一无法解析时返回 -1
     */
    public static int daysBetween(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            Calendar c1 = calendar();
            c1.setTime(format.parse(start));
            Calendar c2 = calendar();
            c2.setTime(format.parse(end));
            // Both sides are local midnights; the offsets are added back so a daylight-saving
            // change between them cannot shift the count.
            long t1 = c1.getTimeInMillis() + c1.get(Calendar.ZONE_OFFSET) + c1.get(Calendar.DST_OFFSET);
            long t2 = c2.getTimeInMillis() + c2.get(Calendar.ZONE_OFFSET) + c2.get(Calendar.DST_OFFSET);
            // Integer division truncates toward zero: from the 1st to the 4th of a month gives 3,
            // and from the 4th back to the 1st gives -3.
            return (int) ((t2 - t1) / DAY);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 日期字符串转时间戳（秒），无法解析时返回 0
     */
    public static long date2TimeStamp(String date, String pattern) {
        try {
            // Dividing milliseconds by 1000 drops the sub-second part, and the text is read in the
            // device time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 时间戳（秒）转日期字符串
     */
    public static String timeStamp2Date(long seconds, String pattern) {
        // Seconds are scaled back to milliseconds because Date works in milliseconds; for example,
        // 60 becomes 60000 ms.
        return formatDatetime(new Date(seconds * 1000), pattern);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间是星期几，例如 "周一"
     */
    public static String getWeekOfDate(String datetime) throws ParseException {
        Calendar c = calendar();
        c.setTime(parseDatetime(datetime));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps it onto array
        // indices 0 to 6.
        return weekOfDays[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 把时间（毫秒）转成模糊描述：刚刚、x分钟前、x小时前、x天前，再早显示日期
     */
    public static String parseDateLineToBlurStr(long time) {
        // A time in the future gives a negative diff, which falls into the first branch.
        long diff = millis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division floors the count: 90 seconds shows as 1 minute and 59 minutes 59
            // seconds as 59.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            // Seven days or more fall through to a plain yyyy-MM-dd date.
            return diff / DAY + "天前";
        }
        return formatDate(new Date(time));
    }
}
