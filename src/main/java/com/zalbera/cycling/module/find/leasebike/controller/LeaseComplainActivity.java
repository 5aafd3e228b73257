/*
 * Lets the user file a complaint about one order. Submit is enabled only while both the content
 * and contact fields have text, and the contact field is prefilled with the login's mobile number.
 * The order id comes from the "bundle" extra that openComplainWithOrderId writes. Submit passes
 * the id, content and contact to the feedback presenter. The presenter drives the loading dialog
 * and finishes in onSuccessFeedback, which shows the complaint result, or onFailFeedback, which
 * shows the message in a toast.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.OrderUtils;
import com.zalbera.cycling.module.find.leasebike.controller.view.IFeedbackView;
import com.zalbera.cycling.module.find.leasebike.presenter.FeedbackPresenterImpl;
import com.zalbera.cycling.module.find.leasebike.presenter.IFeedbackPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_complain)
public class LeaseComplainActivity extends BaseActivity implements TextWatcher, IFeedbackView {
    @ViewById(R.id.et_content)
    EditText etContent;
    @ViewById(R.id.et_contact)
    EditText etContact;
    @ViewById(R.id.btn_submit)
    Button btnSubmit;

    private IFeedbackPresenter feedbackPresenter;
    private String orderId;

    public static void openComplainWithOrderId(Context context, String orderId) {
        Bundle bundle=new Bundle();
        bundle.putString("order_id", orderId);
        IntentUtil.startActivity(context, LeaseComplainActivity_.class,bundle);
    }

    @AfterViews
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("投诉");
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only an Enter key event hides the keyboard and consumes the action. Actions that
                // arrive with a null event return false, leaving default handling in place.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //隐藏软键盘
                    SystemUtils.hideInput(etContent);
                    return true;
                }
                return false;
            }
        });
        // Both fields share this watcher, so editing either one rechecks both.
        etContent.addTextChangedListener(this);
        etContact.addTextChangedListener(this);
        // Set after the watchers are attached, so this triggers a first check. The button is
        // disabled while the content field is still empty.
        etContact.setText(LeaseUserUtils.getLoginResult().getMobile());
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Defaults to an empty string when the key is absent. A missing bundle leaves orderId
            // null. submit treats both cases as missing.
            orderId = bundle.getString("order_id", "");
        }

        feedbackPresenter = new FeedbackPresenterImpl(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Checks the current text of both fields rather than charSequence, because either field
        // may have fired the event.
        if (!TextUtils.isEmpty(etContent.getText()) && !TextUtils.isEmpty(etContact.getText())) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Click(R.id.btn_submit)
    void submit() {
        // Stops here with a toast, and no request is sent, when the order id is null or empty.
        if (TextUtils.isEmpty(orderId)){
            ToastUtil.showSuperToast("orderId 为 空 ！");
            return;
        }
        feedbackPresenter.submitFeedback(orderId, etContent.getText().toString(), etContact.getText().toString());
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
    public void onSuccessFeedback(String successMsg) {
        OrderUtils.showComplainResult(this);
    }

    @Override
    public void onFailFeedback(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }
}
