/*
 * Collects a phone number and an SMS code, asks the presenter to send a code and then to bind, and
 * hands the bound number back to the caller. It is launched for a result with REQUEST_CODE, and
 * the IS_CHANGE flag swaps the title and button text to the change wording. One shared TextWatcher
 * enables the confirm button only while both fields have text. When isValidSuccess runs, the
 * number is written into the cached UserInfo and the application's user info, a BindSucceedEvent
 * is posted, and the number is returned under "mobile" before the screen finishes.
 */
package com.zalbera.cycling.module.person.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonValidateContract;
import com.zalbera.cycling.module.person.event.BindSucceedEvent;
import com.zalbera.cycling.module.person.presenter.PersonValidatePresenter;
import com.zalbera.cycling.module.person.widget.Anticlockwise;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.RtRegularUtil;

import java.io.Serializable;

/**
 * ====================================================
 * 描述：绑定手机
 * <p/>
 * ====================================================
 */
public class BindPhoneActivity extends SlideFinishBaseActivity implements PersonValidateContract.View {

    /**
     * Bundle key; true when the account already has a number, which selects the change wording.
     */
    public static final String IS_CHANGE = "is_change";
    /**
     * AccountBindActivity compares against this value in onActivityResult.
     */
    public static final int REQUEST_CODE = 2;

    public static void startActivity(Activity context, boolean isChange) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_CHANGE, isChange);
        IntentUtil.startActivityForResult(context, BindPhoneActivity.class, bundle, REQUEST_CODE);
    }

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    Anticlockwise tvCode;
    @BindView(R.id.btn_ok)
    TextView tvOk;
    /**
     * Created at the end of init, so it exists before any click can reach onClick.
     */
    PersonValidatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.btn_ok, R.id.tv_code})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Unlike the code button, this path does no local phone check. It is reachable
                // only while both fields are non-empty.
                presenter.bindMobile(etPhone.getText().toString(), etCode.getText().toString());
                break;
            case R.id.tv_code:
                // An invalid number gets a toast, and no code is requested.
                if (!RtRegularUtil.isPhone(etPhone.getText().toString())) {
                    ToastUtils.showShort(R.string.phone_err_tips);
                    return;
                }
                presenter.getValidate(etPhone.getText().toString(), 1);
                break;
        }
    }

    void init() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                boolean isChange = bundle.getBoolean(BindPhoneActivity.IS_CHANGE);
                // The title and button text change only when IS_CHANGE is true and an action bar
                // exists.
                if (isChange && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(R.string.change_phone);
                    tvOk.setText(R.string.to_change);
                }
            }
            // Both fields share one watcher, because the button state depends on both of them.
            etCode.addTextChangedListener(textWatcher);
            etPhone.addTextChangedListener(textWatcher);
        }
        // Created whether or not a bundle was present.
        presenter = new PersonValidatePresenter(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are checked on every edit. For example, phone "13800000000" with an
            // empty code keeps the button disabled, and typing one code digit enables it.
            if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString())) {
                tvOk.setEnabled(false);
            } else {
                tvOk.setEnabled(true);
            }
        }
    };

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void getValidSuccess() {
        // Starts the countdown on the code button only after the request succeeds.
        tvCode.initTime();
    }

    @Override
    public void isValidSuccess(String mobile, String valid) {
        // Updates the cached copy so later reads see the new number; any other cached value is
        // written back unchanged.
        Object cached = SPreferencesUtils.getObject(this, "key_cache_person");
        if (cached instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) cached;
            userInfo.setMobile(mobile);
        }
        SPreferencesUtils.setObject(this, "key_cache_person", (Serializable) cached);
        // Also updates the in-memory user and marks that a mobile is set.
        BtApplication.getInstance().getUserInfo().setMobile(mobile);
        BtApplication.getInstance().getUserInfo().setSetMobile(true);
        ToastUtils.showShort(R.string.bind_succeed);
        // Lets other bus subscribers react to the new binding.
        BusProvider.getInstance().post(new BindSucceedEvent());
        // The caller reads this extra in onActivityResult when the result is RESULT_OK.
        Intent i = new Intent();
        i.putExtra("mobile", mobile);
        setResult(RESULT_OK, i);
        finish();
    }
}
