/*
 * Records read state as preference booleans. The key is prefixed with "inform" for
 * TYPE_INFORMATION and "forum" for any other type value, so the same id read under both types is
 * tracked separately. Keys that were never marked read as false.
 */
package com.zalbera.cycling.utils;

import android.content.Context;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;

public class ReadedUtils {
    public static final int TYPE_INFORMATION = 0;
    public static final int TYPE_FORUM = 1;

    public static void setIsReaded(Context context, String key, int type) {
        SPreferencesUtils.setBoolean(context, type == TYPE_INFORMATION ? "inform" + key : "forum" + key, true);
    }

    public static boolean isReadedByKey(Context context, String key, int type) {
        return SPreferencesUtils.getBoolean(context, type == TYPE_INFORMATION ? "inform" + key : "forum" + key, false);
    }
}
