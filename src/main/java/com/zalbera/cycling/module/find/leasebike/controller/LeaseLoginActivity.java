/*
 * Logs the user in by phone number and SMS code. newInstance passes an is_return flag, which init
 * reads. init also sets up a 60-second countdown animator and a watcher that enables the code
 * button only for an 11-character number. Requesting a code disables the button and calls the
 * presenter. On success the countdown starts, and on failure the button is enabled again. The
 * login menu item checks both fields before calling the presenter. After a successful login the
 * screen either just closes or first opens the person screen, depending on the flag.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.leasebike.controller.view.ILoginView;
import com.zalbera.cycling.module.find.leasebike.presenter.ILoginPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.LoginPresenterImpl;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_login)
@OptionsMenu(R.menu.menu_login)
public class LeaseLoginActivity extends SlideFinshBaseActivity implements ValueAnimator.AnimatorUpdateListener, ILoginView {


    /**
     * With isReturn true, a successful login simply finishes back to the caller; with false, it
     * opens LeasePersonActivity first.
     */
    public static void newInstance(Context context, boolean isReturn) {
        Intent intent = new Intent(context, LeaseLoginActivity_.class);
        Bundle args = new Bundle();
        args.putBoolean("is_return", isReturn);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    boolean isReturn;
    @ViewById(R.id.tv_get_code)
    TextView tvGetCode;
    @ViewById(R.id.et_mobile)
    EditText etMobile;
    @ViewById(R.id.et_code)
    EditText etCode;
    private ValueAnimator valueAnimator;
    /**
     * Countdown length in seconds; it sets both the animator's range and its duration.
     */
    int second = 60;

    ILoginPresenter loginPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isReturn = bundle.getBoolean("is_return");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("验证手机");
        // The animator runs from 0 to 60 over 60000 ms, and the linear interpolator makes the
        // value rise about one per second.
        valueAnimator = ValueAnimator.ofInt(0, second);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(second * 1000);
        valueAnimator.addUpdateListener(this);
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unless isCount is set, the code button is enabled only when the text is exactly
                // 11 characters long.
                if (!isCount) {
                    tvGetCode.setEnabled(!TextUtils.isEmpty(s) && s.length() == 11);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginPresenter = new LoginPresenterImpl(this);
    }

    boolean isCount;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Remaining seconds are 60 minus the animated value. A value of 15 shows "45秒" with the
        // button disabled; at the end the value is 60, so the count is 0, the button is enabled
        // and its label is restored.
        int i = second - (int) animation.getAnimatedValue();
        tvGetCode.setText(i + "秒");
        tvGetCode.setEnabled(i == 0);
        if (i == 0)
            tvGetCode.setText("获取验证码");
    }

    @Click(R.id.tv_get_code)
    void click(){
        // Disables the button at once so it cannot send repeated requests while one is pending;
        // onFailGetCode or the end of the countdown enables it again.
        tvGetCode.setEnabled(false);
        loginPresenter.getLoginCode(etMobile.getText().toString());
    }

    @OptionsItem(R.id.menu_login)
    void login() {
        String mobile = etMobile.getText().toString();
        String code = etCode.getText().toString();
        // The mobile number is checked before the code, so when both are empty only the number
        // message appears.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showErrorSuperToast("手机号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showErrorSuperToast("验证码不能为空！");
            return;
        }
        loginPresenter.loginByMobile(etMobile.getText().toString(), etCode.getText().toString());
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
    public void onSuccessGetCode(String dec) {
        ToastUtil.showSuperToast(dec);
        // The countdown starts only once the presenter confirms the code was sent.
        valueAnimator.start();
    }

    @Override
    public void onFailGetCode(String failDec) {
        // Enables the button again so the user can retry straight away, without waiting for a
        // countdown.
        tvGetCode.setEnabled(true);
        ToastUtil.showErrorSuperToast(failDec);
    }

    @Override
    public void onSuccessLogin(String dec) {
        ToastUtil.showSuperToast(dec);
        // The flag from newInstance decides whether to open the person screen. The login screen
        // finishes in both cases.
        if (!isReturn) {
            IntentUtil.startActivity(LeaseLoginActivity.this, LeasePersonActivity_.class);
        }
        finish();
    }

    @Override
    public void onFailLogin(String failDec) {
        ToastUtil.showErrorSuperToast(failDec);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the animator stops update callbacks from touching this activity's views after
        // it is destroyed.
        valueAnimator.cancel();
    }
}
