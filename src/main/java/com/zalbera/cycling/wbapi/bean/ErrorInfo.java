package com.zalbera.cycling.wbapi.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo API error: {"error": ..., "error_code": ..., "request": ...}.
 */
public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    /**
     * Reads an error from the API's JSON text. Returns null for empty or unreadable text.
     */
    public static ErrorInfo parse(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.error = jsonObject.optString("error");
            errorInfo.error_code = jsonObject.optString("error_code");
            errorInfo.request = jsonObject.optString("request");
            return errorInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
