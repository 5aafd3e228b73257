/*
 * Keeps login state shared between network calls and web pages by copying cookies from the OkHttp
 * client's cookie jar into the WebView CookieManager for a URL. The WebView store can also be
 * wiped.
 */
package com.zalbera.cycling.lib.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * WebView Cookie 工具
 * 网页与接口共用登录状态：接口请求得到的 Cookie 同步到 WebView。
 */
public final class CookieUtils {

    private CookieUtils() {
    }

    /**
     * 允许 WebView 使用第三方 Cookie
     */
    public static void acceptThirdPartyCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party acceptance is set per WebView, so each WebView that needs it must be passed
        // in.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * 把网络请求中保存的、属于该地址的 Cookie 写入 WebView
     */
    public static void syncCookie(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        // Asks the jar for the cookies it would attach to a request to this URL.
        List<Cookie> cookies = OkHttpUtils.getInstance().getOkHttpClient().cookieJar().loadForRequest(httpUrl);
        CookieManager cookieManager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            // Cookie.toString gives a Set-Cookie style string with domain, path and expiry, which
            // setCookie accepts.
            cookieManager.setCookie(url, cookie.toString());
        }
        // flush writes the store to disk so the cookies are not lost if the process is killed.
        cookieManager.flush();
    }

    /**
     * 清除 WebView 的全部 Cookie（退出登录时）
     */
    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
