/*
 * Builds a dialog with no title, pinned to the bottom edge at full width and closed by a touch
 * outside, whose content is the subclass's layout. All of this runs inside onCreateDialog, and
 * initView is called at its end, after setContentView, so views can be found from the dialog
 * passed in.
 */
package com.zalbera.cycling.module.topic.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;

/**
 * 从底部弹出的对话框基类
 * The subclass names its layout in provideContentViewId and finds its views in initView, which
 * runs before onActivityCreated.
 */
public abstract class BaseBottomDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(provideContentViewId());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show without a default
            // frame around it.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        initView(dialog);
        return dialog;
    }

    public void show(FragmentManager manager) {
        // The simple class name serves as the fragment tag, so two dialogs of one class share a
        // tag.
        show(manager, getClass().getSimpleName());
    }

    /**
     * 对话框布局
     */
    protected abstract int provideContentViewId();

    /**
     * 初始化对话框中的视图
     */
    protected abstract void initView(Dialog dialog);
}
