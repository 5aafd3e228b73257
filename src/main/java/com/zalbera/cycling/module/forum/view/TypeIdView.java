/*
 * Lays out TypeId choices as a grid of equal-width text cells, a fixed count per row, and reports
 * a tapped cell's TypeId to the listener; each addPlateChild call rebuilds the grid from scratch.
 */
package com.zalbera.cycling.module.forum.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.lib.utils.DisplayUtils;

import java.util.List;

/**
 * 平台选择控件
 * 
 */
public class TypeIdView extends LinearLayout {
	private onPlateSelectedListener listener;

	public void setPlateSelectedListener(onPlateSelectedListener listener) {
		// A null argument is ignored, so an existing listener cannot be cleared here.
		if (listener != null) {
			this.listener = listener;
		}
	}

	private Context context;

	public TypeIdView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	public TypeIdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 添加平台子项视图
	 * 
	 * @param typeIdList
	 * @param mCountInLine
	 *            每行元素个数
	 */
	public void addPlateChild(List<TypeId> typeIdList, int mCountInLine) {
		removeAllViews();
		// 排列方向为纵向
		LayoutParams verticalLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtils.dip2px(context, 48));
		verticalLayoutParams.setMargins(0, 0, -1, 0);
		LinearLayout horizontalLayout = new LinearLayout(context);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 排列方向为横向
		LayoutParams horizontalLayoutParams = new LayoutParams(0,
				LayoutParams.FILL_PARENT, 1);
		// All cells share this weight-1 params object; the 1 dp top and right margins leave thin
		// gaps between the white cells.
		horizontalLayoutParams.setMargins(0, DisplayUtils.dip2px(context, 1),
				DisplayUtils.dip2px(context, 1), 0);
		for (TypeId child : typeIdList) {
			// A row is added only when the next item needs room, so the last row is still open
			// after the loop.
			if (horizontalLayout.getChildCount() == mCountInLine) {
				addView(horizontalLayout, verticalLayoutParams);
				horizontalLayout = new LinearLayout(context);
				horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			}
			TextView tvItem = new TextView(context);
			tvItem.setText(child.getName());
			tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tvItem.setTextColor(Color.LTGRAY);
			tvItem.setBackgroundColor(Color.WHITE);
			tvItem.setGravity(Gravity.CENTER);
			// The tag lets the click handler recover which TypeId was tapped.
			tvItem.setTag(child);
			tvItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemSelected((TypeId) v.getTag());
					}
				}
			});
			horizontalLayout.addView(tvItem, horizontalLayoutParams);
		}
		// Pads the last row with blank cells that have no click listener so widths stay equal;
		// e.g. 5 items at 3 per row give a full row and a row of 2 items plus 1 blank, and an
		// empty list gives one row of blanks.
		while (horizontalLayout.getChildCount() != mCountInLine) {
			TextView tvItem = new TextView(context);
			tvItem.setText("");
			tvItem.setBackgroundColor(Color.WHITE);
			tvItem.setGravity(Gravity.CENTER);
			horizontalLayout.addView(tvItem, horizontalLayoutParams);
		}

		addView(horizontalLayout, verticalLayoutParams);

	}

	public static interface onPlateSelectedListener {
		public void onItemSelected(TypeId typeId);
	}
}
