/*
 * Receives either the raw response text on success, or an error type and a message on failure.
 * Both default to doing nothing, so subclasses override only what they need. The error type can
 * also be an HTTP status code rather than one of these constants.
 */
package com.zalbera.cycling.utils.http;

public abstract class HttpRequestCallback {
    public static final int NETWORK_ERROR = 0;
    public static final int SERVER_ERROR = 1;
    public static final int PARSE_ERROR = 2;

    /**
     * 请求成功
     */
    public void onSucceed(String rawData) {

    }

    /**
     * 请求失败
     * 
     * @param errorType
     *            请求错误类型
     * @param errorMessage
     *            错误信息
     */
    public void onFailed(int errorType, String errorMessage) {

    }
}
