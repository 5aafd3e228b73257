/*
 * Shows a string as a right-aligned row of equal-width ScrollUpDownItemView cells, one per
 * character, so a number can roll digit by digit from one value to another. The two strings are
 * left-padded with spaces to the same length and paired position by position. Text size and color
 * must be set before setFromToText, because each call builds new cells that copy them.
 */
package com.zalbera.cycling.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class ScrollUpDownTextView extends LinearLayout {

	float size;

	int color;

	public ScrollUpDownTextView(Context context) {
		super(context);
		init();
	}

	public ScrollUpDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollUpDownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	void init() {
		setGravity(Gravity.RIGHT);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setTextSize(float size) {
		this.size = size;
	}

	public void setTextColor(int color) {
		this.color = color;
	}

	public void setFromToText(String from, String to) {
		// If either string is null, the current cells stay as they are.
		if (from != null && to != null) {
			LayoutParams lps;
			int length;
			// 用空格左补齐，使两个字符串等长
			if (from.length() < to.length()) {
				length = to.length() - from.length();
				StringBuilder sb_from = new StringBuilder();
				for (int i = 0; i < length; i++) {
					sb_from.append(" ");
				}
				from = sb_from.toString() + from;
			} else {
				length = from.length() - to.length();
				StringBuilder sb_to = new StringBuilder();
				for (int i = 0; i < length; i++) {
					sb_to.append(" ");
				}
				to = sb_to.toString() + to;
			}
			// One params object is shared by all cells; width 0 with weight 1 splits the row width
			// equally among them.
			lps = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			lps.weight = 1;
			removeAllViews();
			// The loop walks backwards and inserts each cell at index 0, so the final
			// left-to-right order matches the string.
			for (int i = from.length() - 1; i >= 0; i--) {
				ScrollUpDownItemView itemview = new ScrollUpDownItemView(getContext());
				itemview.setLayoutParams(lps);
				itemview.setTextSize(size);
				itemview.setTextColor(color);
				itemview.setFromToText(from.charAt(i), to.charAt(i));
				addView(itemview, 0);
			}
		}
	}

}
