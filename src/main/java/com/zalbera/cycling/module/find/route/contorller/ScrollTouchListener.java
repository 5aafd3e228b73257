/*
 * Watches vertical drags on a ScrollView or WebView and reports through OnScrollShowListener
 * whether a bottom bar should be hidden or shown. It tracks the drag direction with a small dead
 * zone. It fires hide or show once the finger has moved far enough from the point where the
 * direction last changed, and it always fires show while the content is within 10px of its bottom.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

public class ScrollTouchListener implements View.OnTouchListener {
    private ViewGroup canScrollView;
    /**
     * lastY is the anchor where the current direction began; oldY is the previous event's y, used
     * to detect direction changes.
     */
    private float lastY, oldY;
    /**
     * True while the finger is moving up the screen, which scrolls the content down.
     */
    private boolean isDown;
    private OnScrollShowListener listener;
    private boolean isBottom = false;

    /**
     * @param canScrollView 可滑动子布局
     */
    public ScrollTouchListener(ViewGroup canScrollView) {
        this.canScrollView = canScrollView;
    }

    public interface OnScrollShowListener {
        /**
         * 显示
         */
        void show();

        /**
         * 隐藏
         */
        void hide();
    }

    /**
     * @param listener 传入显示隐藏目录监听
     */
    public void setShowListener(OnScrollShowListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch resets both anchors and the direction.
                oldY = lastY = event.getY();
                isDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction flips only after more than 5px of travel against the current
                // direction, and the anchor moves to that point.
                if (oldY - event.getY() > 5 && !isDown) {
                    isDown = true;
                    lastY = event.getY();
                } else if (oldY - event.getY() < -5 && isDown) {
                    isDown = false;
                    lastY = event.getY();
                }

                // Example: with the anchor at 500, isDown true and not at the bottom, y = 440
                // gives 60 > 50 and hide fires; y = 590 with isDown false gives -90 < -80 and show
                // fires.
                if ((lastY - event.getY() > 50) && isDown && !isBottom) {
                    // 下滑时,隐藏底部导航
                    if (listener != null) {
                        listener.hide();
                    }
                } else if (lastY - event.getY() < -80 && !isDown) {
                    // 上滑时,显示底部导航
                    if (listener != null) {
                        listener.show();
                    }
                }

                oldY = event.getY();
                if (canScrollView instanceof ScrollView) {
                    // Counts as bottom once scrollY plus 10 reaches the child's height minus the
                    // view's height.
                    if (canScrollView.getScrollY() + 10 >= (canScrollView.getChildAt(0).getHeight() - canScrollView.getHeight())) {
                        isBottom = true;
                        // 当到达滚动视图底部时调用
                        if (listener != null) {
                            listener.show();
                        }
                    } else {
                        isBottom = false;
                    }
                } else if (canScrollView instanceof WebView) {
                    WebView webView = (WebView) canScrollView;
                    // WebView的总高度
                    float webViewContentHeight = (webView.getContentHeight() * webView.getScale());
                    // WebView的现高度
                    float webViewCurrentHeight = (webView.getHeight() + webView.getScrollY());
                    if ((webViewContentHeight - webViewCurrentHeight) <= 10) {
                        isBottom = true;
                        if (listener != null) {
                            listener.show();
                        }
                    } else {
                        isBottom = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBottom) {
                }
                break;
            default:
                break;
        }
        // Returning false lets the view still handle the touch and scroll normally.
        return false;
    }
}
