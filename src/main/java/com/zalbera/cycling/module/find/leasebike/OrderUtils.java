/*
 * Static helpers that build and show the shared-bike order dialogs, most visibly the message shown
 * after a complaint is filed. Both builders wrap CommonDialog.Builder with an "确定" positive
 * button.
 */
package com.zalbera.cycling.module.find.leasebike;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zalbera.cycling.module.common.view.CommonDialog;

/**
 * 共享单车
 * 显示对话框（投诉后的对话框）
 */

public class OrderUtils {
    /**
     * Private constructor because the class only offers static methods.
     */
    private OrderUtils() {

    }

    /**
     * 显示投诉结果
     */
    public static void showComplainResult(final Activity context) {
        // Passes false for hasCancel, so only the confirm button is offered. Pressing it dismisses
        // the dialog and finishes the calling Activity, which is why an Activity rather than a
        // plain Context is required.
        CommonDialog dialog = getDialog(context, "您的投诉已受理！我们将尽快处理并给出答复。感谢您的对我们的支持。", "提示", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.finish();
            }
        });
        dialog.show();
    }


    /**
     * 显示提示信息
     */
    private static CommonDialog getDialog(Context context, String msg, String title, DialogInterface.OnClickListener positiveListener) {
        // This overload never calls setHasCancel, so the builder's own default applies.
        CommonDialog.Builder builder = new CommonDialog.Builder(context).setMessage(msg).setTitle(title).setPositiveButton("确定", positiveListener);
        return builder.create();
    }

    private static CommonDialog getDialog(Context context, String msg, String title, boolean hasCancel, DialogInterface.OnClickListener positiveListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context).setMessage(msg).setTitle(title).setPositiveButton("确定", positiveListener)
                .setHasCancel(hasCancel);
        return builder.create();
    }

}
