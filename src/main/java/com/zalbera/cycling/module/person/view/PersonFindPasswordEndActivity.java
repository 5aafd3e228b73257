/*
 * Shows the address a password-reset email was sent to and offers a button that opens the device's
 * mail app. newInstance puts the address into a Bundle under "email" and passes it to IntentUtil.
 * init looks for that Bundle under the intent extra "bundle", so the address appears only if
 * IntentUtil stores it there. gotoEmail runs only from the button.
 */
package com.zalbera.cycling.module.person.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

/**
 * 邮箱找回密码的最后一步：重置邮件已由上一步发出（PASSWORD_RESET），这里提示用户前往邮箱。
 * Opened by PersonRegisterCommonActivity only after findByEmail succeeded; the user is already
 * logged out by then, so going back lands on the login screen.
 */
public class PersonFindPasswordEndActivity extends BaseActivity {
	private TextView result;

	/**
	 * A null email is stored as is; init then shows the message with an empty address line.
	 */
	public static void newInstance(Context context, String email) {
		Bundle bundle = new Bundle();
		bundle.putString("email", email);
		IntentUtil.startActivity(context, PersonFindPasswordEndActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_result);
		result = findViewById(R.id.result);
		findViewById(R.id.goto_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoEmail();
			}
		});
		init();
	}

	void init() {
		if (getSupportActionBar() != null)
			getSupportActionBar().setTitle("找回密码");
		// If the Bundle or its "email" entry is missing, email stays "", and the TextView shows
		// only the first line followed by a line break.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		String email = "";
		if (bundle != null && bundle.getString("email") != null) {
			email = bundle.getString("email");
		}
		result.setText("已发送重置密码邮件至您的邮箱\n" + email);
	}

	/**
	 * 打开邮件客户端；没有可用的客户端时只提示。
	 */
	void gotoEmail() {
		try {
			// The selector intent asks for the main activity of any app in the CATEGORY_APP_EMAIL
			// category. If no app matches, startActivity throws ActivityNotFoundException, which
			// the catch below turns into a toast.
			startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort("未能找到邮件客户端！");
		}
	}

	@Override
	protected boolean canBack() {
		return true;
	}
}
