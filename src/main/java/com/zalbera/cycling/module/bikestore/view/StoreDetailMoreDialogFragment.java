/*
 * A popup menu for a bike store's detail screen. It offers a share action and a collect toggle,
 * and it forwards both to an optional OnMoreListener. The collected state can be set before or
 * after the views exist: it is kept in isCollected and applied to the switch when the activity is
 * created, or at once if the switch is already inflated.
 */
package com.zalbera.cycling.module.bikestore.view;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.lib.utils.DisplayUtils;

/**
 * 单车详细更多功能选项
 * 
 */
public class StoreDetailMoreDialogFragment extends DialogFragment {
	private OnMoreListener listener;
	private View shareView;
	private View llCollect;
	private SlideSwitch collectSwitch;
	/**
	 * Holds the collect state between setIsCollected and view creation; it is false until a caller
	 * sets it.
	 */
	private boolean isCollected = false;

	public interface OnMoreListener {
		/**
		 * 分享
		 */
		void onShare();

		/**
		 * 收藏
		 */
		void onCollect(SlideSwitch slideSwitch, boolean isCheck);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature is dropped before the layout is inflated into the dialog.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_fragment_store_more, container);
		shareView = view.findViewById(R.id.ll_info_more_share);
		collectSwitch = (SlideSwitch) view.findViewById(R.id.ss_info_collect);
		llCollect = view.findViewById(R.id.ll_info_collect);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Integer math multiplies before dividing, so a 1080-pixel screen gives 3240 / 4 = 810
		// pixels wide, and the height follows the content.
		int width = DisplayUtils.getScreenWidth(getActivity()) * 3 / 4;
		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		collectSwitch.setState(isCollected);
		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShare();
				}
			}
		});
		collectSwitch.setSlideListener(new SlideSwitch.SlideListener() {
			
			@Override
			public void stateChange(SlideSwitch slideSwitch, boolean isCheck) {
				if (listener != null) {
					listener.onCollect(slideSwitch, isCheck);
				}
			}
		});
		llCollect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping anywhere in the collect row flips the switch's current state, with
				// animation.
				collectSwitch.setStateAnimation(!collectSwitch.getState());
			}
		});
	}

	public void setIsCollected(boolean isCollected) {
		this.isCollected = isCollected;
		// The switch is null until onCreateView runs; in that case the stored field carries the
		// value instead.
		if (collectSwitch != null) {
			collectSwitch.setState(isCollected);
		}
	}

	public void setListener(OnMoreListener listener) {
		this.listener = listener;
	}

}
