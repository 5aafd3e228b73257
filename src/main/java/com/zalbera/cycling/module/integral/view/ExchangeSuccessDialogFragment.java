/*
 * A dialog confirming a successful exchange that shows a title and a price, with an OK button and
 * a share button. show stores the texts and commits the dialog, and onCreateView applies them once
 * the views exist. Either button dismisses the dialog and, if a listener is set, reports true for
 * OK or false for share.
 */
package com.zalbera.cycling.module.integral.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.integral.contract.OnDialogFragmentListener;

public class ExchangeSuccessDialogFragment extends DialogFragment {
    /**
     * These view fields stay null until onCreateView runs; show checks tvTitle to decide whether
     * it can set the texts directly.
     */
    private TextView tvPrice;
    private TextView tvTitle;
    private Button btnOk;
    private Button btnShare;
    /**
     * Kept so that onCreateView can apply the texts passed to show before the views existed.
     */
    private String title;
    private String price;

    public static ExchangeSuccessDialogFragment newInstance() {
        ExchangeSuccessDialogFragment fragment = new ExchangeSuccessDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * On the first show the views are not created yet, because the commit is asynchronous. The
     * texts are therefore kept and applied in onCreateView. They are set here directly only when
     * views remain from an earlier creation.
     */
    public void show(FragmentManager fragmentManager,String title, String price) {
        this.title = title;
        this.price = price;
        super.show(fragmentManager, "dialog_exchange_success");
        if (tvTitle == null) {
            return;
        }
        tvPrice.setText(price);
        tvTitle.setText(title);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog window's title bar so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_exchange_success, container);

        tvPrice = view.findViewById(R.id.tv_price);
        tvTitle = view.findViewById(R.id.tv_title);
        btnOk = view.findViewById(R.id.btn_ok);
        btnShare = view.findViewById(R.id.btn_share);
        // Null texts leave the layout's own text in place, as when the dialog is shown without
        // going through the three-argument show.
        if (price != null) {
            tvPrice.setText(price);
        }
        if (title != null) {
            tvTitle.setText(title);
        }
        btnOk.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);


        return view;
    }


    /**
     * Shared by both buttons. The dialog is dismissed before the listener check, so it closes even
     * when no listener is set; clicks on any other id report nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ExchangeSuccessDialogFragment.this.dismiss();
            if (listener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_ok:
                    listener.onDialogFragmentClick(true);
                    break;
                case R.id.btn_share:
                    listener.onDialogFragmentClick(false);
                    break;
            }
        }
    };



    /**
     * Optional; while it is null the buttons only dismiss the dialog.
     */
    private OnDialogFragmentListener listener;

    public OnDialogFragmentListener getListener() {
        return listener;
    }

    public void setListener(OnDialogFragmentListener listener) {
        this.listener = listener;
    }
}
