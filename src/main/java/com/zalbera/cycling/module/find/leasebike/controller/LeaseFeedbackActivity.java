/*
 * A feedback form. The submit menu item checks that both the contact field and the content field
 * are filled, then passes them to the presenter. The presenter reports back through the dialog
 * callbacks and onSuccessFeedback or onFailFeedback. On success the form closes and a result
 * screen opens. A customer-service number is shown and can be dialled by tapping it.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.leasebike.controller.view.IFeedbackView;
import com.zalbera.cycling.module.find.leasebike.presenter.FeedbackPresenterImpl;
import com.zalbera.cycling.module.find.leasebike.presenter.IFeedbackPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * 租车反馈
 */
@EActivity(R.layout.activity_lease_feedback)
@OptionsMenu(R.menu.menu_submit)
public class LeaseFeedbackActivity extends SlideFinshBaseActivity implements IFeedbackView {
    private IFeedbackPresenter feedbackPresenter;
    @ViewById(R.id.et_content)
    EditText etContent;
    @ViewById(R.id.et_contact)
    EditText etContact;
    @ViewById(R.id.tv_call)
    TextView tvCall;
    /**
     * The same number is shown in tvCall and dialled by jumpToCall.
     */
    private String callNum = "000-00000000";

    public static void openComplain(Context context) {
        IntentUtil.startActivity(context, LeaseFeedbackActivity_.class);
    }

    @AfterViews
    void init() {
        getSupportActionBar().setTitle("反馈");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        feedbackPresenter = new FeedbackPresenterImpl(this);

        tvCall.setText("客服电话：" + callNum);
    }

    @OptionsItem(R.id.menu_submit_feedback)
    void submit() {
        String content = etContent.getText().toString();
        String contact = etContact.getText().toString();
        // Contact is checked before content, so when both are empty only the contact message
        // appears.
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showErrorSuperToast("联系方式不能为空！");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showErrorSuperToast("反馈内容不能为空！");
            return;
        }
        // Nothing is sent unless both fields passed their checks; the outcome arrives in
        // onSuccessFeedback or onFailFeedback.
        feedbackPresenter.submitFeedback(content, contact);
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
    public void onSuccessFeedback(String dec) {
        ToastUtil.showSuperToast(dec);
        // Finishes this form before starting the result screen, so going back from the result does
        // not return to the form.
        finish();
        LeaseResultActivity.startAty(this, "反馈结果", R.mipmap.feedback_result_success);
    }

    @Override
    public void onFailFeedback(String failMsg) {
        // On failure the form stays open with its input intact, so the user can submit again.
        ToastUtil.showErrorSuperToast(failMsg);
    }

    @Click(R.id.tv_call)
    void jumpToCall() {
        IntentUtil.startToCall(this, callNum);
    }

}
