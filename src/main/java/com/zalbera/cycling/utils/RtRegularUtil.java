/*
 * Delegates phone-number validation to RegularUtils, so every caller here shares one rule.
 */
package com.zalbera.cycling.utils;

import com.zalbera.cycling.lib.utils.RegularUtils;

/**
 * 正则校验
 */
public class RtRegularUtil {

    /**
     * 手机号校验，规则同 RegularUtils.isPhone
     */
    public static boolean isPhone(String phone) {
        return RegularUtils.isPhone(phone);
    }
}
