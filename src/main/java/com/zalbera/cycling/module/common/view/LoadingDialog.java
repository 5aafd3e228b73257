/*
 * Modal dialog with a spinner and loading text, built in code in onCreate. The caller passes the
 * theme; the window stays cancelable by the back key.
 */
package com.zalbera.cycling.module.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal dialog with a spinner and "加载中…", shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only touches outside are ignored; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 this is 32px of padding; the text gets half of it above.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        // Black with 0xCC alpha, so the card is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中…");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, padding / 2, 0, 0);
        root.addView(text);
        setContentView(root);
    }
}
