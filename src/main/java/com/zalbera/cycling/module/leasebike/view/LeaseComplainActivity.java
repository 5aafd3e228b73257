/*
 * Collects a complaint about a rental order and sends it through the feedback presenter. The order
 * id arrives in the launch bundle written by openComplainWithOrderId, and init wires the
 * listeners, prefills the contact field and creates the presenter. Edits to either text field and
 * changes to the rb_not_bike radio button all feed into setBtnEnable, which gates the submit
 * button. submit joins the radio's marker and the typed text into one content string, and the
 * presenter reports back through the IFeedbackView callbacks at the end.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.leasebike.presenter.FeedbackPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.IFeedbackPresenter;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.util.OrderUtils;
import com.zalbera.cycling.module.leasebike.view.iview.IFeedbackView;
import com.zalbera.cycling.utils.IntentUtil;
import com.orhanobut.logger.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_complain)
public class LeaseComplainActivity extends BaseActivity implements TextWatcher, IFeedbackView {

    @ViewById(R.id.et_content)
    EditText etContent;

    @ViewById(R.id.rb_not_bike)
    RadioButton rbNotBike;

    @ViewById(R.id.et_contact)
    EditText etContact;

    @ViewById(R.id.btn_submit)
    Button btnSubmit;

    private String orderId;

    private IFeedbackPresenter feedbackPresenter;
    private String cacheContent="";
    /**
     * Mirrors the intended checked state of rbNotBike so rbClick can flip it, because tapping a
     * plain radio button never unchecks it.
     */
    private boolean notBikeChecked;

    /**
     * Stores the order id under "order_id", the key init reads back; without an id the screen
     * still opens, but submit refuses to send.
     */
    public static void openComplainWithOrderId(Context context,String orderId) {
        Bundle bundle=new Bundle();
        bundle.putString("order_id",orderId);
        IntentUtil.startActivity(context,LeaseComplainActivity_.class,bundle);
    }

    @AfterViews
    void init() {
        // Enter hides the soft keyboard and consumes the event; IME action buttons return false,
        // so their default action still runs.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME action buttons deliver no key event
                if (event != null && event.getKeyCode()
                        == KeyEvent.KEYCODE_ENTER) {
                    SystemUtils.hideInput(etContent);
                    handled = true;
                }
                return handled;
            }
        });
        etContent.addTextChangedListener(this);
        etContact.addTextChangedListener(this);
        // Runs after both text listeners are attached, so the prefilled number also fires
        // onTextChanged and recomputes the submit button state.
        etContact.setText(LeaseUserUtils.getLoginResult().getMobile());

        // Without a bundle orderId stays null, and with one it falls back to an empty string;
        // submit's empty check catches both cases.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        if(bundle!=null) {
            orderId=bundle.getString("order_id","");
        }
        rbNotBike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBtnEnable();
            }
        });
        // Seeds the mirror from the layout's initial checked state so the first click flips the
        // right way.
        notBikeChecked=rbNotBike.isChecked();
        feedbackPresenter=new FeedbackPresenterImpl(this);
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setBtnEnable();
    }

    /**
     * Enabled only when the contact is filled and there is typed content or a checked radio; e.g.
     * empty content, radio checked and contact filled gives enabled, while empty content with the
     * radio unchecked gives disabled.
     */
    private void setBtnEnable() {
        if((TextUtils.isEmpty(etContent.getText())&&!rbNotBike.isChecked())|| TextUtils.isEmpty(etContact.getText())) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Click(R.id.btn_submit)
    void submit() {
        if(TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort("orderId 为 空 ！");
        } else {
            // Content is the radio's fixed marker followed by the typed text: checked plus text
            // gives marker then text, checked alone gives only the marker with its trailing
            // separator.
            String content="";
            if(rbNotBike.isChecked()) {
                content+="没有车了 | ";
            }
            if(!TextUtils.isEmpty(etContent.getText())) {
                content+=etContent.getText().toString();
            }
            Logger.e("submit: content = " + content);
            feedbackPresenter.submitFeedback(orderId,content,etContact.getText().toString());
        }
    }

    @Click(R.id.rb_not_bike)
    void rbClick() {
        // A click on a checked radio leaves it checked, so the state comes from the flipped field
        // instead; a second click therefore unchecks it, and the check listener re-runs
        // setBtnEnable.
        notBikeChecked=!notBikeChecked;
        rbNotBike.setChecked(notBikeChecked);
    }



    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadDialog() {
        hideLoadingDialog();
    }


    @Override
    public void onSuccessFeedback(String msg) {
        // The server message is ignored; OrderUtils shows the result instead.
        OrderUtils.showComplainResult(this);
    }

    @Override
    public void onFailFeedback(String failMsg) {
        ToastUtils.showShort(failMsg);
    }
}
