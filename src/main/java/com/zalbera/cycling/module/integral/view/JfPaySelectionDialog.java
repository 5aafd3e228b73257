/*
 * Shows a payment-method dialog for one product: it displays the product's formatted price, lets
 * the user pick one of two radio options, and passes the choice as a number to the select listener
 * before closing. setData must run before the fragment is created, because onCreate dismisses when
 * no product is set and onCreateView reads the product's price. Cancelling goes through a second
 * prompt, and only a confirmed cancel closes this dialog and notifies the cancel listener.
 */
package com.zalbera.cycling.module.integral.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;

public class JfPaySelectionDialog extends DialogFragment implements View.OnClickListener {
    private JfProductBeanV2 productBean;
    private SelectListener confirmListener;
    private CancelListener cancelListener;
    private RadioButton rbAli;
    private RadioButton rbWx;

    /**
     * Values are held only in fields, not in arguments. A copy the framework recreates through the
     * no-arg constructor starts with all three null, and dismisses itself in onCreate.
     */
    public void setData(JfProductBeanV2 productBean, SelectListener confirmListener, CancelListener cancelListener) {
        this.productBean = productBean;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate so it takes effect before the dialog itself is built; the
        // title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DIALOG_FRAGMENT_MIN_SIZE);
        if (productBean == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay, container);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        TextView tvJFPrice = (TextView) view.findViewById(R.id.tv_jf_price);
        tvJFPrice.setText(getActivity().getString(R.string.txt_lease_item_rent, StringUtils.formatMoney(productBean.getPrice())));
        rbAli = (RadioButton) view.findViewById(R.id.rb_alipay);
        rbWx = (RadioButton) view.findViewById(R.id.rb_weixin);
        // A tap anywhere on either row, not just on its radio button, goes to onClick, which
        // checks that row's button and clears the other.
        view.findViewById(R.id.layout_alipay).setOnClickListener(this);
        view.findViewById(R.id.layout_weixin).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // Sends 2 when rb_weixin is checked and 1 otherwise, so a state where neither
                // button is checked is reported as 1.
                confirmListener.onSelect(rbWx.isChecked() ? 2 : 1);
                dismiss();
                break;
            }
            case R.id.btn_cancel: {
                // The prompt shows the minutes left, taken from the remaining pay time of the
                // product's order. Its negative button closes only the prompt and leaves this
                // dialog open. Its positive button closes both dialogs and then calls the cancel
                // listener.
                new AlertDialog.Builder(getContext()).setTitle(R.string.public_prompt)
                        .setMessage(getResources().getString(R.string.jf_unpay_prompt,
                                StringUtils.minutesLeft(productBean.getOrderBean().getLeftPayTime())))
                        .setPositiveButton(R.string.confirm,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dismiss();
                                    cancelListener.onCancel();
                                })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .show();
                break;
            }
            case R.id.layout_alipay: {
                // Clearing the other button keeps exactly one of the two checked after any row
                // tap.
                rbWx.setChecked(false);
                rbAli.setChecked(true);
                break;
            }
            case R.id.layout_weixin: {
                rbWx.setChecked(true);
                rbAli.setChecked(false);
                break;
            }
        }
    }

    /**
     * Receives the chosen type when confirm is pressed; the dialog dismisses itself right after
     * the call.
     */
    public interface SelectListener {
        /**
         * 选择支付方式
         *
         * @param payType 1=支付宝,2=微信
         */
        void onSelect(int payType);
    }

    /**
     * Called only after the user confirms the cancel prompt, once both dialogs have been
     * dismissed.
     */
    public interface CancelListener {
        void onCancel();
    }
}
