/*
 * Sends general feedback with no order attached, through the same presenter type as the complaint
 * screen. init creates the presenter, shows the service number and prefills the contact with the
 * logged-in mobile when there is one. The submit menu item checks both fields before calling the
 * presenter, and a success opens the reserve screen and closes this one.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.leasebike.presenter.FeedbackPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.IFeedbackPresenter;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.IFeedbackView;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_feedback)
@OptionsMenu(R.menu.menu_submit)
public class LeaseFeedbackActivity extends SlideFinishBaseActivity implements IFeedbackView {

    @ViewById(R.id.tv_call)
    TextView tvCall;
    @ViewById(R.id.et_content)
    EditText etContent;

    @ViewById(R.id.et_contact)
    EditText etContact;

    private IFeedbackPresenter feedbackPresenter;
    /**
     * Used both for the label text and the number dialed from jumpToCall.
     */
    private String callNum = "000-12345678";


    public static void openComplain(Context context) {
        IntentUtil.startActivity(context,LeaseFeedbackActivity_.class);
    }

    @AfterViews
    void init() {
        feedbackPresenter=new FeedbackPresenterImpl(this);
        tvCall.setText("客服电话：" + callNum);

        // Prefills only when a login result with a non-empty mobile exists, then moves the cursor
        // to the end of the number.
        if(LeaseUserUtils.getLoginResult() != null && !TextUtils.isEmpty(LeaseUserUtils.getLoginResult().getMobile())) {
            etContact.setText(LeaseUserUtils.getLoginResult().getMobile());
            etContact.setSelection(etContact.getText().length());
        }
    }


    @Override
    protected boolean canBack() {
        return true;
    }


    @OptionsItem(R.id.submit)
    void submit() {
        String content = etContent.getText().toString();
        String contact = etContact.getText().toString();
        // Contact is checked first, so when both fields are empty only the contact warning
        // appears.
        if(TextUtils.isEmpty(contact)) {
            ToastUtils.showShort("联系方式不能为空！");
        } else if(TextUtils.isEmpty(content)) {
            ToastUtils.showShort("反馈内容不能为空！");
        } else {
            // Uses the two-argument overload with no order id, unlike the complaint screen.
            feedbackPresenter.submitFeedback(content,contact);
        }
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
        // Opens the reserve screen with both arguments null and finishes, so Back does not return
        // to the submitted form.
        LeaseReserveActivity.newInstance(this,null,null);
        this.finish();
    }

    @Override
    public void onFailFeedback(String failMsg) {
        ToastUtils.showShort(failMsg);
    }

    @Click(R.id.tv_call)
    void jumpToCall() {
        IntentUtil.startToCall(this,callNum);
    }


}
