/*
 * Shows a small untitled dialog with three rows (products, address, explanation) and forwards a
 * tap on any row to a listener, passing this fragment. The listener is set through setMoreListener
 * and is read only at click time, so the order of field declarations does not matter. After the
 * activity is created, the window width is fixed to a share of the screen width.
 */
package com.zalbera.cycling.module.integral.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;

public class MoreDialogFragment extends DialogFragment {
    public static MoreDialogFragment newInstance() {
        return new MoreDialogFragment();
    }

    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "more_integral");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the inflated view becomes the dialog's
        // content, because window features must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_integral_more, container);
        view.findViewById(R.id.ll_my_product).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_my_address).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_my_explain).setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is the screen width times 850/1080, with the multiplication done first so
        // integer division loses less: a 1080 px screen gives 850 px and a 720 px screen gives 566
        // px. The height wraps the content.
        getDialog().getWindow().setLayout(DisplayUtils.getScreenWidth(getActivity()) * 850 / 1080, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, the early return also skips dismiss, so the dialog stays open.
            if (onMoreListener == null) return;
            switch (v.getId()) {
                case R.id.ll_my_product:
                    onMoreListener.onMyProducts(MoreDialogFragment.this);
                    break;
                case R.id.ll_my_address:
                    onMoreListener.onMyAddress(MoreDialogFragment.this);
                    break;
                case R.id.ll_my_explain:
                    onMoreListener.onBananaExplain(MoreDialogFragment.this);
                    break;
            }
            // Reached for each of the three rows after the listener call, so every handled tap
            // both notifies the listener and closes the dialog.
            dismiss();
        }
    };
    private OnMoreListener onMoreListener;

    public void setMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public interface OnMoreListener {
        void onMyProducts(DialogFragment dialogFragment);

        void onMyAddress(DialogFragment dialogFragment);

        void onBananaExplain(DialogFragment dialogFragment);
    }
}
