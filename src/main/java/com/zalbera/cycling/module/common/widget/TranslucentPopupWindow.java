/*
 * PopupWindow that dims the hosting Activity's whole window to half opacity as soon as it is
 * constructed, and restores full opacity from its dismiss listener; it is focusable and dismisses
 * on outside touches over a fully transparent background.
 */
package com.zalbera.cycling.module.common.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 半透明背景PopupWindow
 */

public class TranslucentPopupWindow extends PopupWindow {
    public TranslucentPopupWindow(Activity context) {
        super(context);
        initView(context);
    }

    public TranslucentPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // This constructor needs the content view's context to be an Activity, or the cast throws.
        Activity context = (Activity) contentView.getContext();
        initView(context);
    }

    private void initView(final Activity context) {
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        backgroundAlpha(context, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not only the area behind the popup.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
