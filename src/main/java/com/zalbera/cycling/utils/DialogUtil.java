/*
 * Creates a loading dialog with the app's custom dialog style, shows it at once, and returns it so
 * the caller can dismiss it later.
 */
package com.zalbera.cycling.utils;

import android.app.Dialog;
import android.content.Context;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.LoadingDialog;

public class DialogUtil {
    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new LoadingDialog(context, R.style.customDialog);
        dialog.show();
        return dialog;
    }
}
