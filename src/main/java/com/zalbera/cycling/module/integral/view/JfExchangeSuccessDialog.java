/*
 * Dialog fragment shown after a successful exchange, displaying the product's price and title with
 * a confirm button and a share button. setData supplies the product and the listener and has to
 * come before showing, because onCreateView reads the product and both buttons call the listener.
 * Each button calls its own listener method and then dismisses.
 */
package com.zalbera.cycling.module.integral.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;

public class JfExchangeSuccessDialog extends DialogFragment implements View.OnClickListener {

    private JfProductBeanV2 productBean;
    /**
     * Both callbacks go through this one listener; it is used with no null check, so setData must
     * set it.
     */
    private SuccessConfirmListener confirmListener;

    public void setData(JfProductBeanV2 productBean, SuccessConfirmListener confirmListener) {
        this.productBean = productBean;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate applies it to the dialog that is created afterwards.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DIALOG_FRAGMENT_MIN_SIZE);
        // A copy the framework recreates (rotation, restore) has no product or listener: it closes.
        if (productBean == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The price goes through StringUtils.formatBananaMoney with the price and coin values; the
        // title is shown as is.
        View view = inflater.inflate(R.layout.dialog_jf_exchange_success, container);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_jf_price)).setText(StringUtils.formatBananaMoney(productBean.getPrice(), productBean.getCoin()));
        ((TextView) view.findViewById(R.id.tv_jf_product)).setText(productBean.getTitle());
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirmListener.onSuccessConfirm();
                dismiss();
                break;
            // Share and confirm both end by closing the dialog; neither button leaves it open.
            case R.id.btn_share:
                confirmListener.onSuccessShare();
                dismiss();
                break;
        }
    }

    public interface SuccessConfirmListener {
        void onSuccessConfirm();

        void onSuccessShare();
    }
}
