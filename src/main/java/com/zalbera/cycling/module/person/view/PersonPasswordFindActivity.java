/*
 * Collects a verification code for a phone number during password recovery and, once the presenter
 * accepts it, hands the number and code on to the reset screen. Opening the screen fills in the
 * number from its launch bundle and asks the presenter for a code at once. The send button asks
 * again after checking the number. The toolbar item, titled next, submits the number and code, and
 * the presenter answers through getValidSuccess and isValidSuccess.
 */
package com.zalbera.cycling.module.person.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.RegularUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.person.contract.PersonValidateContract;
import com.zalbera.cycling.module.person.presenter.PersonValidatePresenter;
import com.zalbera.cycling.module.person.widget.Anticlockwise;
import com.zalbera.cycling.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonPasswordFindActivity extends BaseActivity implements PersonValidateContract.View {
	@BindView(R.id.send_validate)
	Anticlockwise send;//倒计时
	@BindView(R.id.validate)
	EditText validate;
	@BindView(R.id.phone)
	EditText phone;
	private PersonValidateContract.Presenter mValidatePresenter;//获取验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_find);
		ButterKnife.bind(this);
		init();
	}

	/**
	 * init reads this bundle back from the "bundle" intent extra, under the "mobile" key.
	 */
	public static void getInstance(Context context, String mobile) {
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		IntentUtil.startActivity(context, PersonPasswordFindActivity.class, bundle);
	}

	void init() {
		if (getIntent() == null) return;
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle == null) return;
		String phone_num = bundle.getString("mobile");
		phone.setText(phone_num);
		mValidatePresenter = new PersonValidatePresenter(this);
		// The first code is requested here, before any button press.
		mValidatePresenter.getValidate(phone_num, 0);
	}

	@Override
	protected boolean canBack() {
		return true;
	}

	@OnClick(R.id.send_validate)
	void click(View view) {
		String phone_num = phone.getText().toString();
		if (TextUtils.isEmpty(phone.getText().toString())) {
			ToastUtils.showShort("请输入手机号");
			return;
		}
		if (!RegularUtils.isPhone(phone_num)) {
			ToastUtils.showShort("请输入正确的手机号");
			return;
		}
		mValidatePresenter.getValidate(phone_num, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_comm, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_common) {
			menuClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The checks run in this order: number empty, number format, code empty. The first failure
	 * shows a toast and stops, so the code is sent for checking only when all three pass.
	 */
	void menuClick() {
		String phone_num = phone.getText().toString();
		String code = validate.getText().toString();
		if (TextUtils.isEmpty(phone.getText().toString())) {
			ToastUtils.showShort("请输入手机号");
			return;
		}
		if (!RegularUtils.isPhone(phone_num)) {
			ToastUtils.showShort("请输入正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showShort("请输入验证码");
			return;
		}
		mValidatePresenter.isValidate(phone_num, validate.getText().toString());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_common);
		item.setTitle(R.string.next);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Called after a code request succeeds; it runs initTime on the send widget, which the field
	 * comment marks as a countdown.
	 */
	@Override
	public void getValidSuccess() {
		send.initTime();
	}

	/**
	 * Hands the mobile and code to the RESET variant of PersonRegisterCommonActivity, whose reset
	 * step reads both keys, then closes this screen.
	 */
	@Override
	public void isValidSuccess(String mobile, String code) {
		Map<String, String> map = new HashMap<>();
		map.put("mobile", mobile);
		map.put("code", code);

		PersonRegisterCommonActivity.newInstance(this, PersonRegisterCommonActivity.RESET, map);
		finish();
	}

	@Override
	public void onShowLoading() {
		showLoadingDialog();
	}

	@Override
	public void onHideLoading() {
		hideLoadingDialog();
	}

}
