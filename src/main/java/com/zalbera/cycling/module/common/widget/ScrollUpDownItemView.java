/*
 * Shows one character in a FrameLayout cell; when the character changes, the old one slides up out
 * of view while the new one rises into place from below. The setters only store the text size and
 * color, which are copied into the TextViews that setFromToText creates, so they must be set
 * before that call.
 */
package com.zalbera.cycling.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ScrollUpDownItemView extends FrameLayout {

	/**
	 * Passed to TextView.setTextSize(float), so the unit is scaled pixels; size and color are both
	 * 0 until set.
	 */
	float size;
	int color;

	public void setTextSize(float size) {
		this.size = size;
	}

	public void setTextColor(int color) {
		this.color = color;
	}

	public ScrollUpDownItemView(Context context) {
		super(context);
	}

	public ScrollUpDownItemView(Context context, AttributeSet atts) {
		super(context, atts);
	}

	public ScrollUpDownItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFromToText(char from, char to) {
		// Clearing first makes repeated calls replace the characters instead of stacking them.
		removeAllViews();
		// An unchanged character gets one static TextView and no animation.
		if (from == to) {
			TextView tvBottomValue = new TextView(getContext());
			tvBottomValue.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tvBottomValue.setText("" + to);
			tvBottomValue.setTextSize(size);
			tvBottomValue.setTextColor(color);
			addView(tvBottomValue);
		} else {

			// 旧字符向上滑出
			TextView tvTopValue = new TextView(getContext());
			tvTopValue.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tvTopValue.setText("" + from);
			tvTopValue.setTextSize(size);
			tvTopValue.setTextColor(color);
			addView(tvTopValue);
			// The view moves from its place to one full height of itself above (−1 relative to
			// self) over 1000 ms; fillAfter keeps it there instead of snapping back.
			TranslateAnimation taUp = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
			taUp.setDuration(1000);
			taUp.setFillAfter(true);
			tvTopValue.startAnimation(taUp);

			// 新字符从下方滑入
			TextView tvBottomValue = new TextView(getContext());
			tvBottomValue.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tvBottomValue.setText("" + to);
			tvBottomValue.setTextSize(size);
			tvBottomValue.setTextColor(color);
			addView(tvBottomValue);
			// The new character starts one height of itself below and ends at its laid-out place,
			// overlapping the old one's exit in the same frame.
			TranslateAnimation taDown = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			taDown.setDuration(1000);
			taDown.setFillAfter(true);
			tvBottomValue.startAnimation(taDown);

		}

	}

}
