/*
 * Lets the user submit an invitation code. The complete button checks the typed code and passes it
 * to the presenter, and the presenter's recommendSuccess callback shows a confirmation toast and
 * closes the screen.
 */
package com.zalbera.cycling.module.person.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.person.contract.PersonRecommendContract;
import com.zalbera.cycling.module.person.presenter.PersonRecommendPresenter;

public class PersonRecommendActivity extends BaseActivity implements PersonRecommendContract.View {
	@BindView(R.id.code_input)
	EditText mCode;
	/**
	 * Created in init, which onCreate calls after binding the views, so it exists before any
	 * click.
	 */
	private PersonRecommendContract.Presenter recommendPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_recommend);
		ButterKnife.bind(this);
		init();
	}

	void init(){
		recommendPresenter=new PersonRecommendPresenter(this);
	}

	@Override
	protected boolean canBack() {
		return true;
	}

	@OnClick(R.id.complete)
	void click(View view){
		String code=mCode.getText().toString();
		if(TextUtils.isEmpty(code)){
			ToastUtils.showShort("请输入邀请码");
			return;
		}
		// Only a lower bound is checked: "ABC123" or any longer code reaches the presenter, while
		// "ABC12" stops here with a toast.
		if(code.length()<6){
			ToastUtils.showShort("请输入6位的邀请码");
			return;
		}
		recommendPresenter.recommend(code);
	}

	@Override
	public void recommendSuccess() {
		ToastUtils.showShort("提交成功");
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
