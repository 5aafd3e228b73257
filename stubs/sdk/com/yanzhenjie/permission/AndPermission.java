// Stand-in for the runtime-permission helper com.yanzhenjie.permission (1.0.x API), whose API is no
// longer served (newer versions differ): checks, requests, result dispatch and the settings dialog,
// on top of androidx ActivityCompat/ContextCompat.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    private AndPermission() {
    }

    /** True only when every given permission is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    /**
     * Splits a system result into granted and denied permissions: onSucceed when none was denied,
     * otherwise onFailed with the denied ones.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /** A denied permission for which the system no longer shows a rationale was denied for good. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** The returned dialog opens the app settings for result with requestCode. */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, null, requestCode);
    }

    public static SettingDialog defaultSettingDialog(Fragment fragment, int requestCode) {
        return new SettingDialog(null, fragment, requestCode);
    }
}
