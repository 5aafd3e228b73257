/*
 * Volley JSON request that adds nothing to JsonObjectRequest, so bodies are sent and answers
 * parsed exactly as that class does.
 */
package com.zalbera.cycling.utils.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * HttpUtil 使用的 JSON 请求：请求体为 JSONObject（可为 null），应答解析为 JSONObject
 */
public class BaseRequest extends JsonObjectRequest {

    public BaseRequest(int method, String url, JSONObject jsonRequest,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
