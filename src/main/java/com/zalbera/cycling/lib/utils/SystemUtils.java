/*
 * Wraps Android system services and package data: shows and hides the soft keyboard, reads
 * manifest meta-data, the version name and device details, checks the download manager and Wi-Fi
 * through NetUtils, and throttles clicks. Only isFastClick keeps state, in one static timestamp
 * shared by every caller in the process.
 */
package com.zalbera.cycling.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关工具：软键盘、渠道、版本、设备信息、网络状态
 */
public final class SystemUtils {

    /**
     * Two clicks closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * One timestamp for the whole app, so a tap on one button also blocks a tap on another within
     * the interval; it starts at 0, so the first call returns false.
     */
    private static long lastClickTime;

    private SystemUtils() {
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token picks the window whose keyboard is hidden, so any view attached to that
        // window will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘，输入框先取得焦点
     */
    public static void showInput(View view) {
        // Focus comes first because showSoftInput acts on the view that is to receive the input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏当前界面焦点所在输入框的软键盘
     */
    public static void closeInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideInput(view);
        }
    }

    /**
     * 读取 AndroidManifest 中 application 下的 meta-data，例如 UMENG_CHANNEL；没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // String.valueOf turns non-text meta-data, such as a value the manifest stores as
                // an integer, into text.
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否连续快速点击：距上一次有效点击不到 500 毫秒时返回 true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime: taps at 1000, 1300 and 1600 ms give false,
        // true, false, because 1600 is measured against 1000.
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get an empty string, not null, when the package lookup fails.
            return "";
        }
    }

    /**
     * 设备标识。系统不再开放 IMEI，这里取 ANDROID_ID，取不到时为 null
     */
    public static String deviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 当前是否连接 WiFi
     */
    public static boolean wifiStatus(Context context) {
        return NetUtils.isWifi(context);
    }

    /**
     * 手机信息：品牌、型号和系统版本，例如 "Xiaomi MI 8,Android 10"
     */
    public static String getPhoneInfo() {
        return Build.BRAND + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE;
    }

    /**
     * 系统下载管理器是否可用（被用户停用时不可用）
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            // getApplicationEnabledSetting throws IllegalArgumentException when the package is not
            // installed, which is reported as unavailable.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // The default and enabled states count as available; only the three disabled states do
            // not.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
