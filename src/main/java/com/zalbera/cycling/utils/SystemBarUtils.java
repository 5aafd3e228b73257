/*
 * Configures status and navigation bar appearance by API level. initStatusOrNavigation (KitKat and
 * above) sets translucent window flags for the chosen bars, then tints them with
 * SystemBarTintManager. setupStatusBar sets dark status icons, colors the status bar directly on
 * Lollipop and above, and falls back to translucency plus tinting on KitKat. In both tint paths
 * setTranslucent runs before the tint manager is built.
 */
package com.zalbera.cycling.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalbera.cycling.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SystemBarUtils {

    /**
     * 是否初始化状态栏或导航栏
     *
     * @param isStatus     是否初始化状态栏
     * @param isNavigation 是否初始化导航栏
     */
    public static void initStatusOrNavigation(Activity activity, boolean isStatus, boolean isNavigation) {
        // -1 means no colour was given, which selects colorPrimary in the overload.
        initStatusOrNavigation(activity, isStatus, isNavigation, -1);
    }

    public static void initStatusOrNavigation(Activity activity, boolean isStatus, boolean isNavigation, int statusColor) {
        // Below KitKat the bars are left untouched.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }
        setTranslucent(activity, isStatus, isNavigation);
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        if (isStatus) {
            tintManager.setStatusBarTintEnabled(true);
            // An explicit colour of opaque white (0xFFFFFFFF, which is -1 as an int) also falls
            // into this branch and gets colorPrimary.
            if (statusColor == -1) {
                tintManager.setStatusBarTintResource(R.color.colorPrimary);
            } else {
                tintManager.setStatusBarTintColor(statusColor);
            }
        }
        if (isNavigation) {
            tintManager.setNavigationBarTintEnabled(true);
            // The navigation bar tint is enabled but set to transparent.
            tintManager.setNavigationBarTintResource(android.R.color.transparent);
        }
    }
    private static void setTranslucent(Activity activity, boolean isStatus, boolean isNavigation) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (isStatus) {
            // OR-ing keeps flags already on the window; setAttributes then applies the combined
            // set.
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        if (isNavigation) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        window.setAttributes(attrs);
    }

    // 设置状态栏背景颜色
    public static void whiteStatusBar(Activity activity) {
        setupStatusBar(activity, R.color.white);
    }

    public static void setupStatusBar(Activity pActivity, int statusBarColorRes) {
        setStatusBarDarkIcons(pActivity);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // getColor resolves a resource id, so statusBarColorRes must be a color resource. This
            // differs from the raw ARGB statusColor taken by initStatusOrNavigation.
            pActivity.getWindow().setStatusBarColor(
                    pActivity.getResources().getColor(statusBarColorRes));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucent(pActivity, true, false);
            SystemBarTintManager tintManager = new SystemBarTintManager(pActivity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(statusBarColorRes);
        }
    }

    public static void setStatusBarDarkIcons(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole visibility flag set with just the
            // light-status-bar flag, clearing any others on M and above.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
