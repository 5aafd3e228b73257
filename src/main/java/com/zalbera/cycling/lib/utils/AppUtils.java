/*
 * Reads this app's package name and version from the package manager, opens the system details
 * screen for this app, and starts the system installer for an APK. The installer path depends on
 * FileUtils.getUriForFile, and FileProvider.getUriForFile throws IllegalArgumentException for a
 * file outside its configured paths.
 */
package com.zalbera.cycling.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * 应用信息、安装与系统设置页
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * 当前应用的包名、版本名和版本号
     */
    public static class AppInfo {
        /**
         * All three values are copied from PackageInfo when getAppInfo runs and cannot change
         * afterwards.
         */
        private final String packageName;
        private final String versionName;
        private final int versionCode;

        public AppInfo(String packageName, String versionName, int versionCode) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    /**
     * 读不到包信息时返回 null
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            // Flag 0 asks for no extra sections such as activities or permissions, because only
            // the basic fields read below are needed.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(info.packageName, info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开本应用的系统详情页（用于开启权限），返回时回调 onActivityResult
     */
    public static void openAppInfoForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's name tells the details screen which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调起系统安装界面安装 apk
     */
    public static void installApp(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriForFile(context, apk), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity Context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
