/*
 * A PopupWindow base that dims the hosting activity while shown and restores full opacity on
 * dismiss. Subclasses use setContentView to size the window to its content, and call show() to dim
 * the activity before displaying.
 */
package com.zalbera.cycling.module.common.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalbera.cycling.module.common.controller.BaseActivity;

/**
 * PopupWindow基类，通过{@link #setContentView(View)}来设置PopupWindow的内容布局
 */

public class BasePopupWindow extends PopupWindow {
    protected View parent;
    protected BaseActivity activity;
    protected OnDismissListener onDismissListener;

    public BasePopupWindow(BaseActivity context) {
        super(context);
        init(context);
        activity = context;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void init(BaseActivity context) {
        // parent is the first child of the activity's content frame and serves as an anchor for
        // subclasses.
        parent = ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
        setFocusable(true);
        setTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // This is registered on super so the wrapper stays in place. It runs the caller's
        // listener, if any, and then resets the alpha.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null)
                    onDismissListener.onDismiss();
                activity.setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 背景改为不透明度为0.6f
     */
    protected void show() {
        activity.setBackgroundAlpha(0.6f);
    }

    /**
     * Stores the listener instead of replacing the wrapper, so dismissal always restores the
     * background.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
