/*
 * Shows a small dialog with share and collect actions for an item. The collected state arrives
 * through newInstance arguments and is read in onActivityCreated, which then draws it and wires
 * both clicks to the OnMoreListener. Collecting first checks the login; if that check fails, the
 * dialog closes. Otherwise the state flips, the listener gets the new value and the label and icon
 * are redrawn.
 */
package com.zalbera.cycling.module.information.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.UserUtils;

public class InfoMoreDialogFragment extends DialogFragment {
    private View shareView;
    private View collectView;
    private TextView tvCollect;
    private ImageView ivCollect;
    private boolean isCollected;
    private OnMoreListener onMoreListener;
    /**
     * Read only in onCreateView, so hideCollectLayout must be called before the dialog's view is
     * created.
     */
    private boolean isHideCollect;

    public interface OnMoreListener {
        void onCollect(DialogFragment dialog, boolean isCollect);

        void onShare(DialogFragment dialog);
    }

    public static InfoMoreDialogFragment newInstance(boolean isCollect) {
        Bundle args = new Bundle();
        args.putBoolean("is_collected", isCollect);
        InfoMoreDialogFragment fragment = new InfoMoreDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void show(FragmentManager fm) {
        // Always uses the tag "more"; showing it again adds another fragment with the same tag.
        super.show(fm, "more");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        View v = inflater.inflate(R.layout.dialog_info_more, container);
        shareView = v.findViewById(R.id.ll_info_more_share);
        collectView = v.findViewById(R.id.ll_info_collect);
        tvCollect = (TextView) v.findViewById(R.id.tv_collect);
        ivCollect = (ImageView) v.findViewById(R.id.iv_collect);
        if(isHideCollect){
            collectView.setVisibility(View.GONE);
        }
        return v;
    }

    public void hideCollectLayout(){
        this.isHideCollect = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The width is 850/1080 of the screen width. A 1080px screen gives 850px, and a 720px
        // screen gives 566px after integer division. The height wraps the content.
        getDialog().getWindow().setLayout(DisplayUtils.getScreenWidth(getActivity()) * 850 / 1080, WindowManager.LayoutParams.WRAP_CONTENT);
        if (getArguments() != null)
            isCollected = getArguments().getBoolean("is_collected", false);

        updateCollect(isCollected);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreListener != null)
                    onMoreListener.onShare(InfoMoreDialogFragment.this);
            }
        });
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtils.checkLoginForResult(getActivity())) {
                    dismissAllowingStateLoss();
                    return;
                }
                if (onMoreListener == null) {
                    return;
                }
                // The field is flipped inside the argument, so the listener gets the new state;
                // the view is then updated to match. With no listener set, nothing flips.
                onMoreListener.onCollect(InfoMoreDialogFragment.this, isCollected = !isCollected);
                updateCollect(isCollected);
            }
        });
    }

    /**
     * Sets the collected or uncollected label and icon from the given flag.
     */
    private void updateCollect(boolean isCollect) {
        if (isCollect) {
            tvCollect.setText("已收藏");
            ivCollect.setImageResource(R.mipmap.ic_collect_yellow);
        } else {
            tvCollect.setText("收藏");
            ivCollect.setImageResource(R.mipmap.ic_collect_thin_black);
        }
    }

    public void setMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }
}
