/*
 * A LinearLayout that reports large height changes at constant width to a listener. A shrink or
 * growth by more than a quarter of the screen height counts as a state change, and the layout then
 * re-measures itself with the specs saved in the last onMeasure.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * 控件重新测量，监听软键盘状态
 * 
 */
public class InputLinearLayout extends LinearLayout {

	private OnSizeChangedListener onSizeChangerListener;

	private int width, height;// 重新测量时保存最终值需要

	private boolean sizeChanged = false;

	private int screenWidth;
	private int screenHeight;

	public InputLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (this.isInEditMode()) {
			return;
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.width = widthMeasureSpec;
		this.height = heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		if (onSizeChangerListener != null) {
			if (w == oldw && h != 0 && oldh != 0) {
				// Example: on a 1920 px screen the threshold is 480. A drop from 1800 to 1000
				// (800) sets sizeChanged true, a rise back sets it false, and a change of 300
				// returns without notifying.
				if (h < oldh && Math.abs(h - oldh) > screenHeight / 4) {
					sizeChanged = true;
				} else if (h > oldh && Math.abs(h - oldh) > screenHeight / 4) {
					sizeChanged = false;
				} else {
					return;
				}
				onSizeChangerListener.onSizeChange(sizeChanged, oldw, h);
				// getWidth() and getHeight() already equal w and h at this point, so this
				// re-measures with the saved measure specs.
				measure(width - w + getWidth(), height - h + getHeight());
			}
		}

	}

	public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
		this.onSizeChangerListener = onSizeChangedListener;
	}

	public interface OnSizeChangedListener {
		public void onSizeChange(boolean sizeChanged, int w, int h);
	}

}
