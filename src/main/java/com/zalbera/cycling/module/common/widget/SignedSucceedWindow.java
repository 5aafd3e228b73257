/*
 * A full-screen popup shown after a successful sign-in. init inflates its layout and keeps the
 * views that setInfo fills with the coins gained and a rolling total. show attaches it to the
 * given view's window at its top-left origin.
 */
package com.zalbera.cycling.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.SubmitSignInfo;

/**
 * 签到成功界面
 */
public class SignedSucceedWindow extends PopupWindow {

	TextView tvGet;
	ScrollUpDownTextView tvCount;
	ImageButton btnClose;
	TextView tips;

	Context context;

	public SignedSucceedWindow(Context context) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		View view = View.inflate(context, R.layout.layout_submit_succeed, null);
		tvGet = (TextView) view.findViewById(R.id.tv_get);
		tvCount = (ScrollUpDownTextView) view.findViewById(R.id.tv_counts);
		btnClose = (ImageButton) view.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tips = (TextView) view.findViewById(R.id.tv_succeed_tips);

		setContentView(view);
		// The popup_style style supplies the show and dismiss animations.
		setAnimationStyle(R.style.popup_style);
	}

	public void setInfo(SubmitSignInfo info) {
		if (info != null) {
			tvGet.setText("+" + info.coin);
			// Color and size are set before setFromToText because the cells copy them when they
			// are created.
			tvCount.setTextColor(Color.WHITE);
			tvCount.setTextSize(60);
			// The total rolls from its value before this sign-in: coin 5 and totalCoin 120 give
			// "115" to "120", so only the last digit animates, 5→0.
			tvCount.setFromToText("" + (info.totalCoin - info.coin), "" + info.totalCoin);
			tips.setText(info.info);
		}
	}

	public void show(View parent){
		showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}

}
