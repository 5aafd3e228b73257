/*
 * Dialog fragment that asks the user to confirm exchanging a product for points, showing its
 * price, its title and the user's current balance. setData must be called before the fragment is
 * shown, because onCreateView reads the product directly and the confirm button calls the
 * listener. Confirm calls onConfirm and then closes; cancel only closes.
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

public class JfExchangeConfirmDialog extends DialogFragment implements View.OnClickListener {

    private JfProductBeanV2 productBean;
    /**
     * The current balance, shown through the my_banana_count format string.
     */
    private int jf;
    private ConfirmListener confirmListener;

    public void setData(JfProductBeanV2 productBean, int jf, ConfirmListener confirmListener) {
        this.productBean = productBean;
        this.jf = jf;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the no-title style takes
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DIALOG_FRAGMENT_MIN_SIZE);
        // A copy the framework recreates (rotation, restore) has no product or listener: it closes.
        if (productBean == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The texts are set here from productBean, so it must be non-null by the time the view is
        // built.
        View view = inflater.inflate(R.layout.dialog_jf_exchange_confirm, container);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_jf_price)).setText(StringUtils.formatBananaMoney(productBean.getPrice(), productBean.getCoin()));
        ((TextView) view.findViewById(R.id.tv_jf_exchange)).setText(getResources().getString(R.string.product_exchange_title, productBean.getTitle()));
        ((TextView) view.findViewById(R.id.tv_jf_current)).setText(getResources().getString(R.string.my_banana_count, String.valueOf(jf)));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The listener is called before the dialog closes.
                confirmListener.onConfirm();
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
