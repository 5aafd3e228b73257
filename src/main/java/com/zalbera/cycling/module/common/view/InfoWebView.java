/*
 * A WebView that decides, touch by touch, whether it or its ancestors handle a vertical drag. It
 * keeps the gesture while its content can still scroll in the drag direction, and hands it to the
 * parent at the top or bottom edge.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * webView处理
 *
 */
public class InfoWebView extends WebView {

	static final String TAG = "InfoWebView";
	private boolean isScroll = true;
	PointF curP = new PointF();
	PointF downP = new PointF();
    private Context context;

	public InfoWebView(Context context) {
		super(context);
	}
	public InfoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.i(TAG, "onInterceptTouchEvent是否能滑动：" + isScroll);
        return !isScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isScroll = true;
			curP.x = event.getX();
			curP.y = event.getY();
			Log.i(TAG, "onTouchEvent,down滑动：" + isScroll + ",getParent:"+getParent());
			requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			// my is compared with the y saved on ACTION_DOWN. Example: at the top, a press at y
			// 300 that moves to 400 gives -100, so isScroll stays false and the parent may take
			// over. The top checks run last, so they decide when the page is at both top and
			// bottom.
			float my = event.getY(event.getPointerCount() - 1);
			if (isBottom()) {
				isScroll = false;
			}
			if (isBottom() && (curP.y - my) < 0) {
				isScroll = true;
			}

			if (isTop()) {
				isScroll = false;
			}
			if (isTop() && (curP.y - my) > 0) {
				isScroll = true;
			}
			Log.i(TAG, "onTouchEvent,move滑动：" + isScroll + ",getParent:"+getParent());
			requestDisallowInterceptTouchEvent(isScroll);
			break;
		case MotionEvent.ACTION_UP:
			isScroll = false;
            Log.i(TAG, "onTouchEvent,up滑动：" + isScroll);
			break;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * 是否已在底部
	 */
	private boolean isBottom() {
		// Example: a content height of 1000 at scale 2 is 2000 px. With a view height of 800 and
		// scrollY 1200, the difference is 0, which is below 1, so the page counts as at the
		// bottom.
		return (getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1 ? true
				: false;
	}

	/**
	 * 是否已在顶部
	 */
	private boolean isTop() {
		return getScrollY() == 0 ? true : false;
	}

}
