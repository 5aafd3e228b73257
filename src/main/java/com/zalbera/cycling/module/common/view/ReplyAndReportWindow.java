/*
 * Shows a centered popup with a reply row and a report row; the static show builds the window,
 * stores the callback and displays it. A tap on either row goes to the callback and then closes
 * the popup. Reply first goes through IntentUtil.startToBindPhone, and when that returns true it
 * takes the place of the reply callback.
 */
package com.zalbera.cycling.module.common.view;

import android.view.Gravity;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

public class ReplyAndReportWindow extends BasePopupWindow implements View.OnClickListener{

	View reply,report;

	OnReplyAndReportCallback callback;

	public ReplyAndReportWindow(BaseActivity activity) {
		super(activity);
		init(activity);
		this.activity = activity;
	}

	@Override
	protected void init(BaseActivity activity) {
		super.init(activity);
		View contentView = View.inflate(activity,R.layout.layout_reply_and_report,null);
		reply = contentView.findViewById(R.id.layout_reply);
		reply.setOnClickListener(this);
		report = contentView.findViewById(R.id.layout_report);
		report.setOnClickListener(this);
		setContentView(contentView);
	}

	public static ReplyAndReportWindow show(BaseActivity activity,OnReplyAndReportCallback callback) {
		ReplyAndReportWindow window = new ReplyAndReportWindow(activity);
		window.setCallback(callback);
		window.show();
		return window;
	}
	@Override
	protected void show() {
		// Nothing is displayed when parent is null, and the base show runs only after
		// showAtLocation has placed the popup at the parent's center.
		if(this.parent!=null) {
			showAtLocation(parent, Gravity.CENTER,0,0);
			super.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_reply:
				if(callback!=null) {
					if(IntentUtil.startToBindPhone(activity)){
						// the user is sent to bind a phone number first
					} else {
						callback.onClickReply();
					}
				}
				break;
			case R.id.layout_report:
				if(callback!=null) {
					callback.onClickReport();
				}
				break;
		}
		// Runs for every tap, including a reply redirected to phone binding or one with no
		// callback, so the popup closes either way.
		dismiss();
	}


	public void setCallback(OnReplyAndReportCallback callback) {
		this.callback = callback;
	}

	public interface OnReplyAndReportCallback{
		void onClickReply();
		void onClickReport();
	}
}
