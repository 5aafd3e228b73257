// Stand-in for Youzan's WebUtil (com.youzan.androidsdk.tool), which no registry serves.
package com.youzan.androidsdk.tool;

import android.net.Uri;

public class WebUtil {
    /** The shop platform's domain; its pages are on it or its subdomains. */
    public static final String SHOP_DOMAIN = "youzan.com";

    public static boolean isYouzanPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        return host.equals(SHOP_DOMAIN) || host.endsWith("." + SHOP_DOMAIN);
    }
}
