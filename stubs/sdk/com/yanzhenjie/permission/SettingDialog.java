// Stand-in for the runtime-permission helper com.yanzhenjie.permission (1.0.x API), whose API is no
// longer served: a dialog whose positive button opens this app's system settings page for result,
// so the caller's onActivityResult sees the request code on return.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.alertdialog.AlertDialog;

public class SettingDialog {
    private final Activity activity;
    private final Fragment fragment;
    private final int requestCode;
    private final AlertDialog.Builder builder;

    SettingDialog(Activity activity, Fragment fragment, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
        // Only a cancel button with the platform's cancel text is preset here. Title, message and
        // the settings button stay unset until their setters run, whereas the library's default
        // dialog presets its own text for all of them.
        this.builder = AlertDialog.build(activity != null ? activity : fragment.getContext())
                .setNegativeButton(android.R.string.cancel, null);
    }

    public SettingDialog setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public SettingDialog setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public SettingDialog setPositiveButton(int textId) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSettings();
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }

    private void openSettings() {
        Context context = activity != null ? activity : fragment.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
