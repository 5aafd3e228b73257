/*
 * A two-button message dialog built from dialog_common_alert in the constructor, sized to 80% of
 * the default display width and not cancelled by touches outside. showAlert fills in the text,
 * keeps the layout's own button labels when given empty ones, and wires each button to dismiss
 * before calling the caller's optional listener. Calling showAlert on an instance already showing
 * dismisses it and shows it again with the new content.
 */
package com.zalbera.cycling.module.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbera.cycling.R;

//通用弹框
public class CommonAlertDialog extends Dialog {
    TextView cancel;
    TextView sure;
    TextView content;

    public CommonAlertDialog(Activity context) {
        super(context, R.style.CusAlertDialog);
        init(context);
    }

    private void init(Activity context) {
        View root_view = View.inflate(context, R.layout.dialog_common_alert, null);
        cancel = (TextView) root_view.findViewById(R.id.tv_cancel);
        sure = (TextView) root_view.findViewById(R.id.tv_sure);
        content = (TextView) root_view.findViewById(R.id.content);
        setContentView(root_view);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For a 1080 px wide display this gives 864 px.
        p.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(p);     //设置生效
        setCanceledOnTouchOutside(false);
    }

    public void showAlert(String contentStr, String cancelStr, String sureStr, final View.OnClickListener cancelListener, final View.OnClickListener sureListener) {
        content.setText(contentStr);
        // TextUtils.isEmpty is true for null and "", so either keeps the label set in the layout.
        if (!TextUtils.isEmpty(cancelStr)) cancel.setText(cancelStr);
        if (!TextUtils.isEmpty(sureStr)) sure.setText(sureStr);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, and a null listener just closes
                // it.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
            }
        });
        // Listeners are replaced above rather than added, so reusing one instance never stacks
        // handlers.
        if (isShowing()) {
            dismiss();
        }
        show();

    }
}
