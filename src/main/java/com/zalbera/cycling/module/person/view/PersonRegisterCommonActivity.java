/*
 * Runs three steps of the account flow on one text field, picked by the type integer in the launch
 * bundle: setting a password while registering, naming the account to recover, and entering a new
 * password. init sets the hint and title, the menu item reads next or ok, and menuClick routes
 * presses to register, find or reset. Recovery by email goes to a password presenter. Recovery by
 * phone asks a validate presenter whether the number is registered; if it is,
 * PersonPasswordFindActivity opens and later returns here as RESET with the mobile and code.
 * Presenters are built on first use and destroyed in onDestroy.
 */
package com.zalbera.cycling.module.person.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.RegularUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.person.contract.PersonPasswordContract;
import com.zalbera.cycling.module.person.contract.PersonValidateContract;
import com.zalbera.cycling.module.person.presenter.PersonPasswordPresenter;
import com.zalbera.cycling.module.person.presenter.PersonValidatePresenter;
import com.zalbera.cycling.utils.IntentUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 注册时设置密码，或是找回密码时验证身份
 */

public class PersonRegisterCommonActivity extends BaseActivity implements PersonValidateContract.RegisterView {
	/**
	 * init compares type with the literals 1 to 3 while the menu code uses these constants, so the
	 * two must stay equal.
	 */
	public static final int SET = 1;
	public static final int FIND = 2;
	public static final int RESET = 3;
	@BindView(R.id.text)
	EditText text;
	/**
	 * Stays 0 without a launch bundle; then no hint or title is set and menu presses do nothing.
	 */
	private int type = 0; //1-设置密码;2-找回密码 3-重设密码
	private PersonValidateContract.Presenter mValidatePresenter;
	private PersonPasswordContract.Presenter mPasswordPresenter;
	private StatisticsContract.Presenter statisticsPresenter;

	public static void newInstance(Context context, int type) {
		newInstance(context, type, null);
	}

	/**
	 * The map is stored as a Serializable, so it must be a type such as HashMap; register and
	 * reset read it back under "map".
	 */
	public static void newInstance(Context context, int type, Map<String, String> map) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		if (map != null)
			bundle.putSerializable("map", (Serializable) map);
		IntentUtil.startActivity(context, PersonRegisterCommonActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_common);
		ButterKnife.bind(this);
		init();
	}

	void init() {
		if (getIntent() == null || getIntent().getBundleExtra("bundle") == null) return;
		type = getIntent().getBundleExtra("bundle").getInt("type");
		if (type == 1) {
			text.setHint("6~16个字符");
			getSupportActionBar().setTitle("设置密码");
		} else if (type == 2) {
			text.setHint("手机/邮箱");
			text.setInputType(InputType.TYPE_CLASS_TEXT);
			getSupportActionBar().setTitle("找回密码");
		} else if (type == 3) {
			text.setHint("6~16个字符");
			getSupportActionBar().setTitle("重置密码");
		}
		statisticsPresenter=new StatisticsPresenter();
	}

	/**
	 * Any other type keeps the title from the menu resource.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_common);
		if (type == SET || type == FIND)
			item.setTitle(R.string.next);
		else if (type == RESET)
			item.setTitle(R.string.ok);
		return super.onPrepareOptionsMenu(menu);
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

	void menuClick() {
		if (type == SET)
			register();
		else if (type == FIND)
			find();
		else if (type == RESET)
			reset();
	}

	private void register() {
		String password = text.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showShort("请输入密码");
			return;
		}
		// Accepts 6 to 16 characters: "abcde" fails here, "abcdef" passes, and a 17-character
		// entry fails the next check.
		if (password.length() < 6) {
			ToastUtils.showShort("密码长度不能小于6位");
			return;
		}
		if (password.length() > 16) {
			ToastUtils.showShort("密码长度不能大于16位");
			return;
		}
		// Adds the password to the launch map and passes it on to the final registration step;
		// this screen stays open, and a statistics event follows.
		Map<String, String> map = (Map<String, String>) getIntent().getBundleExtra("bundle").getSerializable("map");
		map.put("password", password);
		PersonFinalRegisterActivity.newInstance(this, PersonFinalRegisterActivity.TYPE_PHONE, map);
		if(statisticsPresenter!=null) statisticsPresenter.sendEvent("register","password",null,null);
	}

	private void find() {
		String text_view = text.getText().toString();
		if (TextUtils.isEmpty(text_view)) {
			ToastUtils.showShort("请输入手机/邮箱");
			return;
		}
		// Any text that holds @ after trimming takes the email branch, so "a@b" is judged by
		// isEmail and never by isPhone. The untrimmed text is what gets validated and sent.
		if (text_view.trim().contains("@")) {
			if (!RegularUtils.isEmail(text_view)) {
				ToastUtils.showShort("请输入正确邮箱");
				return;
			}
			// find and reset share this field, and it keeps the view it was built with; type is
			// fixed for each screen, so only one of the two builds it.
			if (mPasswordPresenter == null)
				mPasswordPresenter = new PersonPasswordPresenter(iPasswordView);
			mPasswordPresenter.findByEmail(text_view);

		} else {
			if (!RegularUtils.isPhone(text_view)) {
				ToastUtils.showShort("请输入正确手机号");
				return;
			}
			if (mValidatePresenter == null)
				mValidatePresenter = new PersonValidatePresenter(this);
			mValidatePresenter.isMobileRegister(text_view);
		}
	}

	private void reset() {
		String password = text.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showShort("请输入密码");
			return;
		}
		if (password.length() < 6) {
			ToastUtils.showShort("密码长度不能小于6位");
			return;
		}
		if (password.length() > 16) {
			ToastUtils.showShort("密码长度不能大于16位");
			return;
		}
		// The mobile and code come from the map built in
		// PersonPasswordFindActivity.isValidSuccess; on success iPasswordView2 just finishes.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		Map<String, String> map = (Map<String, String>) bundle.getSerializable("map");
		if (mPasswordPresenter == null)
			mPasswordPresenter = new PersonPasswordPresenter(iPasswordView2);
		mPasswordPresenter.findByMobile(map.get("mobile"), map.get("code"), password);

	}

	private PersonPasswordContract.View iPasswordView2 = new PersonPasswordContract.View() {
		@Override
		public void onShowLoading() {
			showLoadingDialog();
		}

		@Override
		public void onHideLoading() {
			hideLoadingDialog();
		}

		@Override
		public void resetSuccess() {
			finish();
		}

	};

	/**
	 * Answer to isMobileRegister. An unregistered number gets a dialog whose one button closes it
	 * and this screen; a registered one opens code entry with the field's text and finishes.
	 */
	@Override
	public void isRegister(boolean is_register) {
		if (!is_register) {
			CommonDialog dialog = new CommonDialog.Builder(this)
					.setTitle("提示")
					.setMessage("检测到该号码未注册美骑，是否现在注册")
					.setPositiveButton("去注册", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					})
					.create();
			dialog.show();
		} else {
			PersonPasswordFindActivity.getInstance(this, text.getText().toString());
			finish();
		}
	}


	/**
	 * On success, an address containing @ opens the end screen with that address; the screen
	 * finishes either way.
	 */
	private PersonPasswordContract.View iPasswordView = new PersonPasswordContract.View() {
		@Override
		public void onShowLoading() {
			showLoadingDialog();
		}

		@Override
		public void onHideLoading() {
			hideLoadingDialog();
		}

		@Override
		public void resetSuccess() {
			String text_view = text.getText().toString();
			if (text_view.trim().contains("@"))
				PersonFindPasswordEndActivity.newInstance(PersonRegisterCommonActivity.this, text_view);
			finish();
		}

	};

	/**
	 * Each presenter is null if its path never ran, hence the checks.
	 */
	@Override
	protected void onDestroy() {
		if(statisticsPresenter!=null) statisticsPresenter.destroy();
		if (mPasswordPresenter != null) mPasswordPresenter.destroy();
		if (mValidatePresenter != null) mValidatePresenter.destroy();
		super.onDestroy();
	}

	@Override
	public void onShowLoading() {
		showLoadingDialog();
	}

	@Override
	public void onHideLoading() {
		hideLoadingDialog();
	}

	@Override
	protected boolean canBack() {
		return true;
	}
}
