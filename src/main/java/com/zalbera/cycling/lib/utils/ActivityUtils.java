package com.zalbera.cycling.lib.utils;

import android.app.Activity;

/**
 * Activity 状态工具
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Activity 为空或已销毁时返回 true（此时不能再用于 Glide、Dialog 等）
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
