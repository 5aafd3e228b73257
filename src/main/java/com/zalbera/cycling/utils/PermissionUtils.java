/*
 * Permission dialogs built on AndPermission. The hasAlwaysDenied2Setting overloads, for an
 * Activity or a Fragment host, offer the app settings screen when permissions were refused for
 * good. showRequestPermissionRationale explains a permission and then resumes or cancels the
 * pending request.
 */
package com.zalbera.cycling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

public class PermissionUtils {

    /**
     * The message comes from strId; title and button text are fixed resources.
     */
    public static void hasAlwaysDenied2Setting(Activity activity, List<String> deniedList, int strId){
        // Shows nothing unless AndPermission reports a permanent denial in the list.
        if (AndPermission.hasAlwaysDeniedPermission(activity, deniedList)) {
            // 120 is passed as the request code, so the host must match it when handling the
            // return from settings.
            AndPermission.defaultSettingDialog(activity, 120)
                    .setTitle(R.string.txt_dialog_title)
                    .setMessage(strId)
                    .setPositiveButton(R.string.txt_dialog_permission_to_setting)
                    .show();
        }
    }

    /**
     * Same as the Activity version, but the dialog and its result go through the Fragment.
     */
    public static void hasAlwaysDenied2Setting(Fragment fragment, List<String> deniedList, int strId){
        if (AndPermission.hasAlwaysDeniedPermission(fragment, deniedList)) {
            AndPermission.defaultSettingDialog(fragment, 120)
                    .setTitle(R.string.txt_dialog_title)
                    .setMessage(strId)
                    .setPositiveButton(R.string.txt_dialog_permission_to_setting)
                    .show();
        }
    }


    public static void showRequestPermissionRationale(Context context, final Rationale rationale, int msgId) {
        // With a null context or rationale no dialog is shown, and the pending request is neither
        // resumed nor cancelled.
        if(context == null || rationale == null){
            return;
        }
        AlertDialog.build(context)
                .setTitle(R.string.txt_dialog_title)
                .setMessage(msgId)
                .setPositiveButton(R.string.txt_dialog_yes_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request resumes, so the system prompt
                        // does not appear over it.
                        dialog.cancel();
                        // 用户同意，要申请
                        rationale.resume();
                    }
                })
                .setNegativeButton(R.string.txt_dialog_no_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // 用户否定，不申请了。
                        rationale.cancel();
                    }
                })
                .show();
    }
}
