/*
 * Wraps SPreferencesUtils with typed getters and setters for app preferences. Each pair shares one
 * key constant or literal, and defaults are applied on read. The guide state works through
 * LAST_VERSION: hideGuide stores a fixed number, and isShowGuide reports true until exactly that
 * number is stored. The class itself holds no state beyond key names.
 */
package com.zalbera.cycling.utils;

import android.content.Context;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;

/**
 * 偏好设置工具类
 */
public class SettingUtil {

    private static final String fontSizeKey = "fontSizeKey";
    private static final String postOrderByKey = "postOrderByKey";
    private static final String showPostPicKey = "showPostPicKey";
    private static final String saveFlowKey = "saveFlowKey";
    private static final String oppssite = "oppssite";
    private static final String lastVersion = "LAST_VERSION";// 上一次记录的版本
    private static final String isShowGuide = "isShowGuide";//是否显示引导页面
    private static final String WelcomePhotoUrl = "WelcomePhotoUrl";
    private static final String WelcomeWebUrl = "WelcomeWebUrl";

    public static void setFontSize(Context context, int size) {
        SPreferencesUtils.setInt(context, fontSizeKey, size);
    }

    public static int getFontSize(Context context) {
        // Defaults to 1 when no size has been saved.
        return SPreferencesUtils.getInt(context, fontSizeKey, 1);
    }

    public static void setPostOrderBy(Context context, String postOrderBy) {
        SPreferencesUtils.setString(context, postOrderByKey, postOrderBy);
    }

    public static String getPostOrderBy(Context context) {
        // Defaults to "lastpost" when no order has been chosen.
        return SPreferencesUtils.getString(context, postOrderByKey, "lastpost");
    }

    public static void setSaveFlow(Context context, boolean isCheck) {
        SPreferencesUtils.setBoolean(context, saveFlowKey, isCheck);
    }

    public static boolean getSaveFlow(Context context) {
        return SPreferencesUtils.getBoolean(context, saveFlowKey, false);
    }

    public static void setShowPostImg(Context context, boolean isCheck) {
        SPreferencesUtils.setBoolean(context, showPostPicKey, isCheck);
    }

    public static boolean isShowPostImg(Context context) {
        // Post images are shown unless the user has turned them off.
        return SPreferencesUtils.getBoolean(context, showPostPicKey, true);
    }

    public static void setOppssite(Context context, boolean isB) {
        SPreferencesUtils.setBoolean(context, oppssite, isB);
    }

    public static boolean getOppssite(Context context) {
        return SPreferencesUtils.getBoolean(context, oppssite, false);
    }

    /**
     * 判断是否显示引导界面
     */
    public static boolean isShowGuide(Context context) {
        // The version name result is discarded; only a lookup failure is printed, and it does not
        // affect the return value.
        try {
            SystemUtils.getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any stored value other than 20230315 shows the guide, including the -1 default on first
        // run.
        return SPreferencesUtils.getInt(context, lastVersion, -1) != 20230315;
    }

    public static void hideGuide(Context context) {
        String versionName = "";
        try {
            // If the lookup throws, versionName stays "" and the flag key below is just
            // "isShowGuide".
            versionName = SystemUtils.getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPreferencesUtils.setBoolean(context, isShowGuide + versionName, false);
        // Writing the same constant that isShowGuide compares against makes it return false from
        // now on.
        SPreferencesUtils.setInt(context, lastVersion, 20230315);
    }

    public static String getWelcomePhotoUrl(Context context) {
        return SPreferencesUtils.getString(context, WelcomePhotoUrl);
    }

    public static void setWelcomePhotoUrl(Context context, String url) {
        SPreferencesUtils.setString(context, WelcomePhotoUrl, url);
    }

    public static String getWelcomeWebUrl(Context context) {
        return SPreferencesUtils.getString(context, WelcomeWebUrl);
    }

    public static void setWelcomeWebUrl(Context context, String url) {
        // A null URL is stored as an empty string.
        SPreferencesUtils.setString(context, WelcomeWebUrl, url == null ? "" : url);
    }

    public static boolean hasNewYearAry(Context context) {
        // The three new-year methods share the literal key "newyearary", which reads true until
        // closeNewYearAry is called.
        return SPreferencesUtils.getBoolean(context, "newyearary", true);
    }
    public static void closeNewYearAry(Context context) {
        SPreferencesUtils.setBoolean(context, "newyearary", false);
    }
    public static void openNewYearAry(Context context) {
        SPreferencesUtils.setBoolean(context, "newyearary", true);
    }

    public static boolean isShowRouteGuide(Context context) {
        // The route guide reads as shown (true) until setRouteGuideShow stores false.
        return SPreferencesUtils.getBoolean(context, "isShowRouteGuide", true);
    }

    public static void setRouteGuideShow(Context context, boolean isShow) {
        SPreferencesUtils.setBoolean(context, "isShowRouteGuide", isShow);
    }

    // 绑定手机时点击关闭当前日期
    public static void setBindPhoneDimissTime(Context context, long value) {
        SPreferencesUtils.setLong(context, "BindPhoneDimissTime", value);
    }

    public static long getBindPhoneDimissTime(Context context) {
        return SPreferencesUtils.getLong(context, "BindPhoneDimissTime");
    }

    public static int getLastVersion(Context context) {
        // Reads the same LAST_VERSION key the guide logic uses, returning -1 when nothing has been
        // stored.
        return SPreferencesUtils.getInt(context, lastVersion, -1);
    }

}
