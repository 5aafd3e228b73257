/*
 * Splits a payment result string on semicolons and keeps the values of its resultStatus and result
 * parts; any other part, such as memo, is ignored.
 */
package com.zalbera.cycling.module.leasebike.widget;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果，形如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // The two prefixes never both match one part, because "resultStatus={" has S where
            // "result={" has =, so each part sets at most one field.
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    // 取 key={value} 中的 value
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between the first key={ and the last }, e.g. resultStatus={9000} gives
        // 9000.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
