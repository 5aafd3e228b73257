/*
 * Reports whether the active network is a connected Wi-Fi network, using ConnectivityManager's
 * active NetworkInfo.
 */
package com.zalbera.cycling.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public final class NetUtils {

    private NetUtils() {
    }

    /**
     * 当前网络是否为 WiFi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, so the check returns false before the type is
        // read.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
