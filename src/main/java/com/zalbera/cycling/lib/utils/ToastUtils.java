/*
 * Shows short or long toasts from anywhere through one shared Toast, built with the Context stored
 * by register. register has to run before any show call, or makeText and the resource lookups get
 * a null Context.
 */
package com.zalbera.cycling.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 全局Toast工具
 * Application 启动时调用 register，之后在任意位置直接显示提示。
 */
public final class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    /**
     * One toast is reused, so a new message replaces the one on screen instead of queueing behind it.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void register(Context context) {
        // The application context is kept so the static field holds no Activity.
        sContext = context.getApplicationContext();
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(sContext.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(sContext.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (sToast == null) {
            // The first call creates the toast; later calls only change its text and duration and
            // show it again.
            sToast = Toast.makeText(sContext, text, duration);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
        }
        sToast.show();
    }
}
