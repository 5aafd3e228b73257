/*
 * Formats counts, money amounts and durations as display text, and checks whether a string is all
 * digits.
 */
package com.zalbera.cycling.lib.utils;

import java.text.DecimalFormat;

/**
 * 字符串格式化工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 数量超过 99 时显示 "99+"
     */
    public static String getMaxCount99(int count) {
        // The int is widened to long for getWarpCount; 100 gives "99+", 99 gives "99".
        return getWarpCount(count, 99);
    }

    /**
     * 数量超过 max 时显示 "max+"，例如 getWarpCount(1200, 999) 为 "999+"
     */
    public static String getWarpCount(long count, int max) {
        return count > max ? max + "+" : String.valueOf(count);
    }

    /**
     * 是否全部由数字组成（空串不算）
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts full-width and other Unicode decimal digits, not only
            // 0 to 9.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 金额：最多两位小数，去掉末尾的 0，例如 12.50 为 "12.5"，100 为 "100"
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * 香蕉币价格，有现金部分时追加，例如 "100香蕉币+12.5元"
     */
    public static String formatBananaMoney(double price, long coin) {
        StringBuilder builder = new StringBuilder();
        // The coin count goes through formatMoney as a double, which prints whole numbers without
        // a decimal point, so 100 gives "100".
        builder.append(formatMoney(coin)).append("香蕉币");
        if (price > 0) {
            builder.append("+").append(formatMoney(price)).append("元");
        }
        return builder.toString();
    }

    /**
     * 秒数转 分:秒，例如 297 为 "04:57"
     */
    public static String sec2min(long seconds) {
        // Minutes are not folded into hours: 3725 gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 剩余秒数换算成分钟数（不足一分钟按一分钟），例如 61 为 "2"
     */
    public static String minutesLeft(long seconds) {
        // Adding 59 before the integer division rounds up: 60 gives "1", 0 gives "0".
        return String.valueOf((seconds + 59) / 60);
    }
}
