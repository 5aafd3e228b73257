/*
 * Displays a cancelable menu dialog for the post list with five rows: notifications, my posts, a
 * show-images switch, and two mutually exclusive sort choices. The stored sort order and image
 * setting are read from SettingUtil when the dialog is created. Menu clicks then write changes
 * back to SettingUtil. The caller is notified through the optional CallBack, and each callback is
 * skipped when none is set. A badge on the notification row shows the current user's message
 * count.
 */
package com.zalbera.cycling.module.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SettingUtil;
import com.jauker.widget.BadgeView;

public class PostListMoreDialog extends Dialog implements View.OnClickListener, SlideSwitch.SlideListener,
		CompoundButton.OnCheckedChangeListener {

	public static String TAG = "PostListMoreDialog";

	private TextView notifyNum;
	private View notifyLayout;
	private View mypostLayout;
	private View showPicLayout;
	private View newissueLayout;
	private View newreplyLayout;
	private SlideSwitch showPicSwitch;
	private RadioButton newIssueRadio;
	private RadioButton newReplyRadio;
	private CallBack callBack;

	public PostListMoreDialog(Context context, int theme) {
		super(context, theme);
	}

	public interface CallBack {
		public void onNotify();

		public void onMyPost();

		public void onShowPic(boolean isOpen);

		public void onOrderByChange(String oldOrderBy, String newOrderBy);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_post_list_more);

		notifyLayout = findViewById(R.id.notifylayout);
		notifyLayout.setOnClickListener(this);
		mypostLayout = findViewById(R.id.mypostlayout);
		mypostLayout.setOnClickListener(this);
		newissueLayout = findViewById(R.id.newissuelayout);
		newissueLayout.setOnClickListener(this);
		newreplyLayout = findViewById(R.id.newreplylayout);
		newreplyLayout.setOnClickListener(this);
		showPicLayout = findViewById(R.id.showimglayout);
		showPicLayout.setOnClickListener(this);
		showPicSwitch = (SlideSwitch) findViewById(R.id.showimgswitch);
		showPicSwitch.setSlideListener(this);
		newIssueRadio = (RadioButton) findViewById(R.id.newissueradio);
		newReplyRadio = (RadioButton) findViewById(R.id.newreplyradio);
		// 初始化
		if (SettingUtil.getPostOrderBy(getContext()).equals("lastpost")) {
			newReplyRadio.setChecked(true);
			newIssueRadio.setChecked(false);
		} else {
			newReplyRadio.setChecked(false);
			newIssueRadio.setChecked(true);
		}
		showPicSwitch.setState(SettingUtil.isShowPostImg(getContext()));
		// Registered after the earlier setSlideListener(this). This listener saves the new image
		// setting and then forwards the change to stateChange, which notifies the callback.
		showPicSwitch.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void stateChange(SlideSwitch view, boolean open) {
				SettingUtil.setShowPostImg(getContext(), open);
				PostListMoreDialog.this.stateChange(view, open);
			}
		});
		newIssueRadio.setOnCheckedChangeListener(this);
		newReplyRadio.setOnCheckedChangeListener(this);

		BadgeView badge = new BadgeView(getContext());
		// Reads the count through the application's user info and notice objects, so both must be
		// present when the dialog is created.
		badge.setBadgeCount(BtApplication.getInstance().getUserInfo().getNotice().getMessageNum());
		badge.setTargetView(findViewById(R.id.notifylayout));
		badge.setBackground(20, getContext().getResources().getColor(R.color.main_color));
		badge.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		badge.setBadgeMargin(0, 0, 19, 0);

		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notifylayout:
			if (callBack != null) {
				callBack.onNotify();
			}
			break;
		case R.id.mypostlayout:
			if (callBack != null) {
				callBack.onMyPost();
			}
			break;
		case R.id.showimglayout:
			showPicSwitch.setStateAnimation(!showPicSwitch.getState());
			SettingUtil.setShowPostImg(getContext(), showPicSwitch.getState());
			break;
		case R.id.newissuelayout:
			// Acts only when the choice actually changes. Unchecking the other radio first fires
			// onCheckedChanged with false, which is ignored. Checking this radio then fires
			// onOrderByChange, and only after that is the new order saved.
			if (!newIssueRadio.isChecked()) {
				newReplyRadio.setChecked(false);
				newIssueRadio.setChecked(true);
				SettingUtil.setPostOrderBy(getContext(), "dateline");
			}
			break;
		case R.id.newreplylayout:
			if (!newReplyRadio.isChecked()) {
				newReplyRadio.setChecked(true);
				newIssueRadio.setChecked(false);
				SettingUtil.setPostOrderBy(getContext(), "lastpost");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void stateChange(SlideSwitch view, boolean open) {
		// Only the show-images switch is recognised. Its current state, not the open argument, is
		// passed to the callback.
		if (callBack != null) {
			switch (view.getId()) {
			case R.id.showimgswitch:
				callBack.onShowPic(view.getState());
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the radio that becomes checked reports a change, so one switch of sort order
		// produces exactly one onOrderByChange call, with the old and new order values.
		if (callBack != null && isChecked) {
			switch (buttonView.getId()) {
			case R.id.newissueradio:
				callBack.onOrderByChange("lastpost", "dateline");
				break;
			case R.id.newreplyradio:
				callBack.onOrderByChange("dateline", "lastpost");
				break;
			}
		}

	}
}
