/*
 * Shows a no-title confirmation dialog with a title, a price and an amount, and reports which of
 * its two buttons was pressed. Callers use the four-argument show, which stores the three texts in
 * the arguments before showing. onCreateView binds the views and the shared click handler, then
 * onViewCreated fills the texts from those arguments. The listener comes from setListener or, if
 * it is still null when the dialog is built, from the hosting activity when that activity
 * implements the listener interface.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.integral.contract.OnDialogFragmentListener;

public class ExchangeTipDialogFragment extends DialogFragment {

    /**
     * Receives true for the OK button and false for cancel; it may stay null, and then a click
     * only dismisses the dialog.
     */
    private OnDialogFragmentListener listener;
    private TextView tvPrice;
    private TextView tvTitle;
    private TextView tvAmount;
    private Button btnOk;
    private Button btnCancel;

    public static ExchangeTipDialogFragment newInstance() {
        return new ExchangeTipDialogFragment();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After a re-creation the listener is the hosting activity again.
        if (listener == null && getActivity() instanceof OnDialogFragmentListener) {
            listener = (OnDialogFragmentListener) getActivity();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The texts go into the arguments, which onViewCreated reads and which a copy the framework
     * recreates keeps.
     */
    public void show(FragmentManager fm, String title, String price, String amount) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("price", price);
        args.putString("amount", amount);
        setArguments(args);
        show(fm, "dialog_exchange_tip");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the view is returned, because a window feature has to be requested
        // before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_product_exchange, container);
        tvPrice = view.findViewById(R.id.tv_price);
        tvTitle = view.findViewById(R.id.tv_title);
        tvAmount = view.findViewById(R.id.tv_amount);
        btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(onClickListener);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Shared by both buttons; it dismisses first, so the dialog closes even when no listener is
     * set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (listener == null) {
                return;
            }
            // Any id other than the two buttons falls through with no callback.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    listener.onDialogFragmentClick(false);
                    break;
                case R.id.btn_ok:
                    listener.onDialogFragmentClick(true);
                    break;
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments set by the four-argument show; the title and amount are inserted
        // into format strings, and the price is shown exactly as given.
        tvTitle.setText(getResources().getString(R.string.product_exchange_title, getArguments().getString("title")));
        tvAmount.setText(getResources().getString(R.string.my_banana_count, getArguments().getString("amount")));
        tvPrice.setText(getArguments().getString("price"));
    }

    public OnDialogFragmentListener getListener() {
        return listener;
    }

    public void setListener(OnDialogFragmentListener listener) {
        this.listener = listener;
    }
}
