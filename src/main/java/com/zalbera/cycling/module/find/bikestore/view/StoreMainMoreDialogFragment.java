/*
 * A menu dialog for the bike store main screen. It shows an unread-message badge on the notify row
 * and opens a screen for whichever row is tapped. Every tap first goes through a login check, and
 * only when that check passes does the matching action run and the dialog dismiss itself. The
 * window is three quarters of the screen width, and the layout comes from the EFragment
 * annotation.
 */
package com.zalbera.cycling.module.find.bikestore.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.bikestore.controller.IssueBikeStoreActivity_;
import com.zalbera.cycling.module.person.controller.PersonCollectActivity_;
import com.zalbera.cycling.module.person.controller.PersonMessageActivity_;
import com.zalbera.cycling.module.person.controller.PersonNotifyActivity_;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.jauker.widget.BadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_store_main_more)
public class StoreMainMoreDialogFragment extends DialogFragment {
	private OnMoreListener listener;
	@ViewById(R.id.notifylayout)
	LinearLayout notifyLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Removes the dialog title; the view itself comes from the layout named in the EFragment
		// annotation.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@AfterViews
	void init() {
		BadgeView badgeView = new BadgeView(getActivity());
		// The count comes from the notice data of the application's current user. It is drawn at
		// the right edge of the notify row, vertically centered, with a right margin of 19.
		badgeView.setBadgeCount(BtApplication.getInstance().getUserInfo().getNotice().getMessageNum());
		badgeView.setTargetView(notifyLayout);
		badgeView.setBackground(20, getResources().getColor(R.color.main_color));
		badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		badgeView.setBadgeMargin(0, 0, 19, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Integer math: a 720-pixel screen gives 720 * 3 / 4 = 540 pixels wide, and the height
		// follows the content.
		int width = DisplayUtil.getScreenWidth(getActivity()) * 3 / 4;
		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Click({ R.id.messagelayout, R.id.notifylayout, R.id.addstorelayout, R.id.myissuelayout, R.id.mycollectlayout })
	void click(View v) {
       // If the login check returns false, nothing opens and the dialog stays shown.
       if(LoginUtil.checkLoginForResult(getActivity())){
		   switch (v.getId()) {
			   case R.id.messagelayout:
				   IntentUtil.startActivity(getActivity(), PersonMessageActivity_.class);
				   break;
			   case R.id.notifylayout:
				   IntentUtil.startActivity(getActivity(), PersonNotifyActivity_.class);
				   break;
			   case R.id.addstorelayout:
				   IntentUtil.startActivity(getActivity(), IssueBikeStoreActivity_.class);
				   break;
			   case R.id.myissuelayout:
				   // This row shows only a toast and opens no screen.
				   ToastUtil.showSuperToast("发布");
				   break;
			   case R.id.mycollectlayout:
				   Bundle bundle = new Bundle();
				   bundle.putInt("SELECT_INDEX", 2);
				   IntentUtil.startActivity(getActivity(), PersonCollectActivity_.class, bundle);
				   break;
		   }
		   // Dismisses after any of the five rows once the login check passes, including the
		   // toast-only row.
		   dismiss();
	   }
	}

	public void setListener(OnMoreListener listener) {
		this.listener = listener;
	}

	public interface OnMoreListener {
		/**
		 * 消息
		 */
		void onMessage();

		/**
		 * 通知
		 */
		void onNotify();

		/**
		 * 我的发布
		 */
		void onMyIssue();

		/**
		 * 收藏
		 */
		void onCollect();

		/**
		 * 添加车店
		 */
		void onAddStore();
	}
}
