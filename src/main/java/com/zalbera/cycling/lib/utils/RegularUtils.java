/*
 * Checks phone numbers and e-mail addresses against precompiled patterns; both checks return false
 * for null instead of throwing.
 */
package com.zalbera.cycling.lib.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public final class RegularUtils {

    /**
     * 大陆手机号：1 开头的 11 位数字，第二位 3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private RegularUtils() {
    }

    public static boolean isPhone(CharSequence phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(CharSequence email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
