/*
 * Screen for creating or editing an author profile: pen name, intro and contact. An incoming
 * QikeInfo extra switches it to edit mode. In that mode the presenter is asked for the stored
 * info, which showQikeInfo puts into the fields, the name field is locked and the button reads as
 * save. The button checks only that the name is non-empty and hands all three texts to the
 * presenter, which answers through saveInfoSuccess, showError and the loading callbacks.
 */
package com.zalbera.cycling.module.editor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.editor.bean.QikeInfo;
import com.zalbera.cycling.module.editor.contract.QikeInfoContract;
import com.zalbera.cycling.module.editor.presenter.QikeInfoPresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SystemBarUtils;

import javax.inject.Inject;

public class QikeInfoActivity extends ToolbarActivity implements QikeInfoContract.View {
	private static final String EXTRA_QIKE_INFO = "extra_qike_info";
	@BindView(R.id.et_qike_edit_name)
	EditText mEtName;
	@BindView(R.id.et_qike_edit_intro)
	EditText mEtIntro;
	@BindView(R.id.et_qike_edit_contact)
	EditText mEtContact;
	@BindView(R.id.tv_qike_info_btn)
	TextView mTvBtn;
	@Inject
	QikeInfoPresenter presenter;
	QikeInfo qikeInfo;
	boolean isEdit = false;

	/**
	 * Passing null adds no extra, so the screen opens in create mode.
	 */
	public static void newInstance(Activity activity, QikeInfo qikeInfo) {
		Intent intent = new Intent(activity, QikeInfoActivity.class);
		if (qikeInfo != null) {
			intent.putExtra(EXTRA_QIKE_INFO, qikeInfo);
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SystemBarUtils.whiteStatusBar(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qike_edit_info);
		// Injection must come before the presenter is used below; the component receives this
		// activity as its view.
		BtApplication.getInstance().getApplicationComponent().qikeInfoComponent()
				.mvpView(this)
				.build().inject(this);
		// Binding must come before any use of the EditText fields, which are null until then.
		ButterKnife.bind(this);
		qikeInfo = getIntent().getParcelableExtra(EXTRA_QIKE_INFO);
		if (qikeInfo != null) {
			isEdit = true;
			presenter.getInfo();
			mEtName.setEnabled(false);
			mTvBtn.setText(R.string.save);
		}
		initToolbar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the presenter once the activity is torn down.
		presenter.destroy();
	}

	@OnClick(R.id.tv_qike_info_btn)
	public void nextStep(View v) {
		//验证
		String name = mEtName.getText().toString();
		// Only the pen name is required; intro and contact may be empty strings. The toast says
		// the pen name cannot be empty.
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showLong("笔名不能为空");
			return;
		}
		String intro = mEtIntro.getText().toString();
		String concat = mEtContact.getText().toString();

		presenter.saveQikeInfo(name, intro, concat);
	}

	@Override
	public void showQikeInfo(QikeInfo qikeInfo) {
		mEtIntro.setText(qikeInfo.getIntro());
		mEtName.setText(qikeInfo.getUname());
		mEtContact.setText(qikeInfo.getContact());
	}

	@Override
	public void saveInfoSuccess() {
		// Marks the result as OK before closing, so a caller waiting on a result sees success.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void showError(String error) {
		ToastUtils.showLong(error);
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
