/*
 * Wraps a single Volley request queue that sends GET and POST calls and turns each outcome into
 * one HttpRequestCallback call. JSON calls go through BaseRequest and hand back the response JSON
 * as a string. sendPostRequest2 instead sends form fields with a StringRequest. Every request
 * passes through addToRequestQueue, which turns off caching and tags it so cancelPendingRequests
 * can cancel it by that same tag. The first use of the queue installs a process-wide cookie
 * manager that accepts all cookies.
 */
package com.zalbera.cycling.utils.http;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalbera.cycling.overall.BtApplication;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Built on the first getInstance call, which is synchronized so two threads cannot create two
     * instances.
     */
    private static HttpUtil instance;
    /**
     * Fallback tag for requests sent with a null or empty tag, so cancelling by this object
     * cancels all of them together.
     */
    private static final Object TAG = "VolleyHttpUtil";
    private RequestQueue requestQueue;
    private CookieManager cookieManager;

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null)
            instance = new HttpUtil();
        return instance;
    }

    /**
     * Get请求,不关心ResponseHeader
     */
    public void sendGetRequest(String tag, String url, final HttpRequestCallback callBack) {
        // Sends no body. Every failure is reported as NETWORK_ERROR with the Volley message, or
        // the default text if there is none.
        BaseRequest jsonObjectRequest = new BaseRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onSucceed(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFailed(HttpRequestCallback.NETWORK_ERROR, getErrorMsg(error.getMessage()));
            }
        });
        addToRequestQueue(jsonObjectRequest, tag);
    }

    /**
     * Get请求
     */
    public void sendGetRequest(String tag, String url, HashMap<String, String> mapParams, final HttpRequestCallback callBack) {
        // The query parameters are merged into the URL first; a null map leaves the URL unchanged.
        BaseRequest jsonObjectRequest = new BaseRequest(Request.Method.GET, genGetUrl(url, mapParams), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onSucceed(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFailed(HttpRequestCallback.NETWORK_ERROR, getErrorMsg(error.getMessage()));
            }
        });
        addToRequestQueue(jsonObjectRequest, tag);
    }

    /**
     * Post请求,不关心ResponseHeader
     */
    public void sendPostRequest(String tag, String url, HashMap<String, String> params, final HttpRequestCallback callBack) {
        // The map becomes the JSON request body, so every value is sent as a JSON string.
        JSONObject jsonObject = new JSONObject(params);
        BaseRequest jsonObjectRequest = new BaseRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onSucceed(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HttpUtil", error.toString());
                // Errors that carry a response body reach the callback with the HTTP status as
                // errorType. Timeouts and connection failures are reported as NETWORK_ERROR.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // Decodes the error body with the platform default charset and passes that
                    // body text on as the message.
                    String errorMsg = new String(error.networkResponse.data);
                    callBack.onFailed(error.networkResponse.statusCode, getErrorMsg(errorMsg));
                } else {
                    callBack.onFailed(HttpRequestCallback.NETWORK_ERROR, getErrorMsg(error.getMessage()));
                }
            }
        });
        addToRequestQueue(jsonObjectRequest, tag);
    }

    /**
     * Post请求,不关心ResponseHeader
     */
    public void sendPostRequest2(String tag, String url, final HashMap<String, String> params, final HttpRequestCallback callBack) {
        // Sends the map as form fields through getParams instead of a JSON body, and passes the
        // raw response text to onSucceed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callBack.onSucceed(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFailed(HttpRequestCallback.NETWORK_ERROR, getErrorMsg(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            };
        };
        addToRequestQueue(stringRequest, tag);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Caching is turned off so every call reaches the network.
        req.setShouldCache(false);
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Replaces the JVM-wide default CookieHandler before the queue is built. Cookies are
            // kept in memory and shared by every connection that uses the default handler.
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);
            // Uses the application context so the queue is not tied to any activity.
            requestQueue = Volley.newRequestQueue(BtApplication.getInstance());
        }
        return requestQueue;
    }

    private String getErrorMsg(String error) {
        // Null or empty messages are replaced by a fixed prompt asking the user to try again.
        if (error == null || error.equals(""))
            error = "网络出错了，请重新尝试";
        return error;
    }

    /**
     * 合并地址和参数
     */
    private String genGetUrl(String url, HashMap<String, String> params) {
        String realUrl = url;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            try {
                // Example: url "/ride" with {a: "x y"} builds "/ride?a=x+y&" before trimming. Only
                // the values are URL-encoded; keys are appended as given.
                sb.append(url).append("?");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey().toString();
                    String value = entry.getValue() == null ? "" : entry.getValue().toString();
                    sb.append(key).append("=").append(URLEncoder.encode(value, "utf-8")).append("&");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Drops the last character, which is the trailing "&" after the entries. With an empty
            // map it drops the "?" instead, so the bare URL comes back.
            realUrl = sb.substring(0, sb.length() - 1);
        }
        return realUrl;
    }

    /** Cancels all pending requests by the specified TAG, it is important to specify a TAG so that pending/ongoing requests can be cancelled. */
    public void cancelPendingRequests(Object tag) {
        // There is nothing to cancel before the queue has first been created.
        if (requestQueue != null) {
            Log.e("HttpUtil", tag.toString()+"取消网络请求");
            requestQueue.cancelAll(tag);
        }
    }
}
