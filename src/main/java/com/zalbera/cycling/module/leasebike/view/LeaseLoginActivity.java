/*
 * Logs a user in with a mobile number and an SMS-style verification code. Tapping the code button
 * disables it and asks the login presenter for a code. On success, a 60-second ValueAnimator
 * counts down on the button and enables it again at zero. Submitting from the options menu checks
 * that both fields are filled before calling the presenter. The is_return extra decides whether a
 * successful login simply closes the screen or first opens the personal page.
 */
package com.zalbera.cycling.module.leasebike.view;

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
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.leasebike.presenter.ILoginPresenter;
import com.zalbera.cycling.module.leasebike.presenter.LoginPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.ILoginView;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_login)
@OptionsMenu(R.menu.menu_login)
public class LeaseLoginActivity extends SlideFinishBaseActivity implements ValueAnimator.AnimatorUpdateListener, ILoginView {
	/**
	 * These fields are injected by AndroidAnnotations and are usable only from init onward, which
	 * runs after the layout is bound.
	 */
	@ViewById(R.id.et_mobile)
	EditText etMobile;
	@ViewById(R.id.et_code)
	EditText etCode;
	@ViewById(R.id.tv_get_code)
	TextView tvGetCode;

	/**
	 * Read from the is_return extra. When true, a successful login just closes this screen and
	 * returns to the caller.
	 */
	boolean isReturn;

	private ValueAnimator valueAnimator;
	/**
	 * Length of the countdown in seconds. It sets both the animator's end value and its duration.
	 */
	int second = 60;

	ILoginPresenter loginPresenter;

	boolean isCount;
	
	/**
	 * Starts the generated LeaseLoginActivity_ subclass, which AndroidAnnotations requires so that
	 * the injected views and click bindings work.
	 */
	public static void newInstance(Context context, boolean isReturn) {
		Intent intent = new Intent(context, LeaseLoginActivity_.class);
		Bundle data = new Bundle();
		data.putBoolean("is_return", isReturn);
		intent.putExtras(data);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@AfterViews
	void init() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isReturn = extras.getBoolean("is_return");
		}
		// The animator counts 0 to 60 linearly over 60 000 ms, so its value rises by one each
		// second and onAnimationUpdate can show whole seconds left.
		valueAnimator = ValueAnimator.ofInt(0, second);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(second * 1000);
		valueAnimator.addUpdateListener(this);
		etMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				if (!isCount) {
					// The code button is enabled only when the number has exactly 11 characters
					// and isCount is false.
					tvGetCode.setEnabled(!TextUtils.isEmpty(charSequence) && charSequence.length() == 11);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		loginPresenter = new LoginPresenterImpl(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the listener and cancelling stops countdown callbacks from touching the views
		// after the activity is gone.
		valueAnimator.removeUpdateListener(this);
		valueAnimator.cancel();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// Remaining seconds are the total minus the animated value. For example, an animated value
		// of 15 shows 45 seconds, and the button stays disabled until the value reaches 60, which
		// gives 0.
		int value = second - ((Integer) valueAnimator.getAnimatedValue());
		tvGetCode.setText(value + "秒");
		tvGetCode.setEnabled(value==0);
		if (value == 0) {
			tvGetCode.setText("获取验证码");
		}
	}

	@Click(R.id.tv_get_code)
	void click() {
		// The button is disabled before the request. It is enabled again by onFailGetCode, or by
		// the countdown started in onSuccessGetCode reaching zero.
		tvGetCode.setEnabled(false);
		loginPresenter.getLoginCode(etMobile.getText().toString());
	}

	@OptionsItem(R.id.option_submit)
	void login() {
		String mobile = etMobile.getText().toString();
		String code = etCode.getText().toString();
		// Each empty field shows its own toast, and the presenter is called only when both are
		// non-empty.
		if(TextUtils.isEmpty(mobile)){
			ToastUtils.showShort("手机号码不能为空！");
		}else if(TextUtils.isEmpty(code)){
			ToastUtils.showShort("验证码不能为空！");
		}else {
			loginPresenter.loginByMobile(etMobile.getText().toString(), etCode.getText().toString());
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
	public void onSuccessGetCode(String msg) {
		ToastUtils.showShort(msg);
		valueAnimator.start();
		etCode.requestFocus();
	}

	@Override
	public void onFailGetCode(String msg) {
		tvGetCode.setEnabled(true);
		ToastUtils.showShort(msg);
	}

	@Override
	public void onSuccessLogin(String msg) {
		ToastUtils.showShort(msg);
		if (!isReturn) {
			// The personal page opens only when the caller did not ask to return; in both cases
			// this screen then finishes.
			IntentUtil.startActivity(this, LeasePersonActivity_.class);
		}
		finish();
	}

	@Override
	public void onFailLogin(String errorMsg) {
		ToastUtils.showShort(errorMsg);
	}
}
