// Stand-in for Youzan's YouzanSDK (com.youzan.androidsdk), which no registry serves: sync puts
// the login cookie into the WebView cookie store for the shop's domain (see WebUtil).
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

import com.youzan.androidsdk.tool.WebUtil;

public class YouzanSDK {

    public static void sync(Context context, YouzanToken token) {
        setCookie("https://" + WebUtil.SHOP_DOMAIN + "/", token, "; domain=." + WebUtil.SHOP_DOMAIN);
    }

    /** Sets (or, with a null token value, expires) the token's cookie for url. */
    public static void setCookie(String url, YouzanToken token, String attributes) {
        if (token == null || token.getCookieKey() == null) return;
        String value = token.getCookieValue() == null ? "; max-age=0" : token.getCookieValue();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(url, token.getCookieKey() + "=" + value + "; path=/" + attributes);
        cookies.flush();
    }
}
