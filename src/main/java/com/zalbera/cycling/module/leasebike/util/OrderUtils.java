/*
 * Shows a notice dialog built with CommonDialog.Builder; pressing its confirm button dismisses the
 * dialog and finishes the calling activity. Both private getDialog overloads build a titled dialog
 * with a confirm button, and the second also sets whether a cancel button appears.
 */
package com.zalbera.cycling.module.leasebike.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zalbera.cycling.module.common.view.CommonDialog;

public class OrderUtils {
    private OrderUtils(){}
    public static void showComplainResult(final Activity context){
        // Passing false asks for no cancel button. The listener needs an Activity rather than a
        // plain Context because it finishes that activity after dismissing the dialog.
        CommonDialog dialog = getDialog(context, "您的投诉已受理！我们将尽快处理并给出答复。感谢您的对我们的支持。", "提示", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.finish();
            }
        });
        dialog.show();
    }
    private static CommonDialog getDialog(Context context,String msg,String title,DialogInterface.OnClickListener listener){
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .setMessage(msg)
                .setTitle(title)
                .setPositiveButton("确定",listener);
        return builder.create();
    }

    private static CommonDialog getDialog(Context context,String msg,String title,boolean hasCancelButton,DialogInterface.OnClickListener listener){
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .setMessage(msg)
                .setTitle(title)
                .setPositiveButton("确定",listener)
                .setHasCancel(hasCancelButton);
        return builder.create();
    }
}
