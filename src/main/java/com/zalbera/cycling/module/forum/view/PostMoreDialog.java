/*
 * Shows a "more options" dialog for a forum post with four on/off rows (collect, just-host,
 * opposite, show images) and three action rows (share, jump, notify), and reports every choice to
 * a CallBack. The constructor stores the starting switch states, and onCreate inflates the layout,
 * applies those states and wires each row and switch back to this object. Tapping a toggle row
 * flips its switch, the switches report through stateChange, and action rows call the callback
 * directly.
 */
package com.zalbera.cycling.module.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SettingUtil;
import com.jauker.widget.BadgeView;

public class PostMoreDialog extends Dialog implements View.OnClickListener,
		SlideSwitch.SlideListener {
	public static String TAG = "PostMoreDialog";
	private CallBack callBack;
	private View collectLayout, showPicLayout, notifyLayout, shareLayout,
			jumpLayout, justHostLayout, oppssiteLayout;
	private SlideSwitch collectSwitch, showPicSwitch, justHostSwitch,
			oppssiteSwitch;
	private TextView page, notifyNum;

	/**
	 * Starting states only: onCreate applies them to the switches and nothing updates them
	 * afterwards.
	 */
	private boolean isCollect, isJustHost, isOppssite;
	private int currentPage;

	public PostMoreDialog(Context context, boolean isCollect,
			boolean isJustHost, boolean isOppssite, int currentPage, int theme) {
		super(context, theme);
		this.isCollect = isCollect;
		this.isJustHost = isJustHost;
		this.isOppssite = isOppssite;
		this.currentPage = currentPage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_post_more);

		collectLayout = findViewById(R.id.collectlayout);
		collectLayout.setOnClickListener(this);
		shareLayout = findViewById(R.id.sharelayout);
		shareLayout.setOnClickListener(this);
		notifyLayout = findViewById(R.id.notifylayout);
		notifyLayout.setOnClickListener(this);
		jumpLayout = findViewById(R.id.jumplayout);
		jumpLayout.setOnClickListener(this);
		justHostLayout = findViewById(R.id.justhostlayout);
		justHostLayout.setOnClickListener(this);
		oppssiteLayout = findViewById(R.id.showoppssitelayout);
		oppssiteLayout.setOnClickListener(this);
		showPicLayout = findViewById(R.id.showimglayout);
		showPicLayout.setOnClickListener(this);

		// setState rather than setStateAnimation, so the switches open already in their passed-in
		// state.
		collectSwitch = (SlideSwitch) findViewById(R.id.collectswitch);
		collectSwitch.setState(isCollect);
		collectSwitch.setSlideListener(this);

		justHostSwitch = (SlideSwitch) findViewById(R.id.justhostswitch);
		justHostSwitch.setState(isJustHost);
		justHostSwitch.setSlideListener(this);

		oppssiteSwitch = (SlideSwitch) findViewById(R.id.showoppssiteswitch);
		oppssiteSwitch.setState(isOppssite);
		oppssiteSwitch.setSlideListener(this);

		// Unlike the other three switches, this one starts from the stored setting, not from a
		// constructor argument.
		showPicSwitch = (SlideSwitch) findViewById(R.id.showimgswitch);
		showPicSwitch.setState(SettingUtil.isShowPostImg(getContext()));
		showPicSwitch.setSlideListener(this);

		page = (TextView) findViewById(R.id.page);
		page.setText(String.format(
				getContext().getString(R.string.format_pagenum), currentPage)
				+ " ");

		// The badge attaches to the notify row and reads the count from BtApplication's user info,
		// so that user info and its notice must exist when the dialog is created.
		BadgeView badgeView = new BadgeView(getContext());
		badgeView.setBadgeCount(BtApplication.getInstance().getUserInfo()
				.getNotice().getMessageNum());
		badgeView.setTargetView(findViewById(R.id.notifylayout));
		badgeView.setBackground(20, getContext().getResources().getColor(
				R.color.main_color));
		badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		badgeView.setBadgeMargin(0, 0, 19, 0);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}

	/**
	 * The callback is read at event time, so it may be set before or after show(); with none set,
	 * action rows do nothing and switch changes are not reported.
	 */
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showimglayout:
			// Each toggle row inverts its switch's current state; e.g. a collect switch that is on
			// is animated to off.
			showPicSwitch
					.setStateAnimation(showPicSwitch.getState() ? false : true);
			break;
		case R.id.collectlayout:
			collectSwitch
					.setStateAnimation(collectSwitch.getState() ? false : true);
			break;
		case R.id.justhostlayout:
			justHostSwitch
					.setStateAnimation(justHostSwitch.getState() ? false : true);
			break;
		case R.id.showoppssitelayout:
			oppssiteSwitch
					.setStateAnimation(oppssiteSwitch.getState() ? false : true);
			break;
		case R.id.sharelayout:
			if (callBack != null) {
				callBack.onShare();
			}
			break;
		case R.id.jumplayout:
			if (callBack != null) {
				callBack.onJump();
			}
			break;
		case R.id.notifylayout:
			if (callBack != null) {
				callBack.onNotify();
			}
		}
	}

	/**
	 * Reports slideSwitch.getState() rather than isOpen, and matches by view id, so only the four
	 * switch ids reach the callback.
	 */
	@Override
	public void stateChange(SlideSwitch slideSwitch, boolean isOpen) {
		if (callBack != null) {
			switch (slideSwitch.getId()) {
			case R.id.collectswitch:
				callBack.onCollect(slideSwitch.getState());
				break;
			case R.id.justhostswitch:
				callBack.onJustHost(slideSwitch.getState());
				break;
			case R.id.showoppssiteswitch:
				callBack.onOppssite(slideSwitch.getState());
				break;
			case R.id.showimgswitch:
				callBack.onShowPic(slideSwitch.getState());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Four methods receive a new switch state, three are plain actions with no state.
	 */
	public static interface CallBack {
		public void onCollect(boolean isCollect);

		public void onJustHost(boolean isJustHost);

		public void onOppssite(boolean isOppssite);

		public void onShowPic(boolean isShowPic);

		public void onShare();

		public void onJump();

		public void onNotify();
	}
}
