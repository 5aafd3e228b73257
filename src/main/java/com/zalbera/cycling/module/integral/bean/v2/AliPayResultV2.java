/*
 * Read-only view over the payV2 result map: the fields are set once in the constructor and have no
 * setters.
 */
package com.zalbera.cycling.module.integral.bean.v2;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果，取 resultStatus、result、memo 三项
 */
public class AliPayResultV2 {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three values null.
     */
    public AliPayResultV2(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys other than these three are ignored, and a key the map lacks leaves its field null.
        // For a map holding only resultStatus and memo, getResult returns null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside its braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * 9000 表示支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
