/*
 * Turns vertical finger movement over a ScrollView or WebView into hide and show callbacks. A
 * direction change of more than 5 px between events sets a new anchor. From that anchor, more than
 * 50 px upward calls hide unless at the bottom, and more than 80 px downward calls show. Being
 * within 10 px of the bottom calls show on every move.
 */
package com.zalbera.cycling.module.route.contorller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * Reports show/hide requests based on the scroll direction and on reaching the bottom of the view.
 */

public class ScrollTouchListener implements View.OnTouchListener {
    /**
     * oldY holds the previous event's Y; lastY is the anchor set at the last direction change.
     */
    private float oldY;
    private float lastY;
    /**
     * True while the finger moves up, that is, while the content scrolls toward its end.
     */
    private boolean isDown;
    private boolean isBottom = false;
    private OnScrollShowListener listener;
    private ViewGroup canScrollView;

    public ScrollTouchListener(ViewGroup v) {
        canScrollView = v;
    }

    public void setShowListener(OnScrollShowListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = event.getY();
                lastY = event.getY();
                isDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, touching down at 500 and moving to 494 sets isDown and anchors at
                // 494. Moving on to 440 is 54 past the anchor, so hide fires.
                if (oldY - event.getY() > 5 && !isDown) {
                    isDown = true;
                    lastY = event.getY();
                } else if (oldY - event.getY() < -5 && isDown) {
                    isDown = false;
                    lastY = event.getY();
                }

                // isBottom still holds the result from the previous move here.
                if (lastY - event.getY() > 50 && isDown && !isBottom) {
                    if (listener != null) {
                        listener.hide();
                    }
                } else if (lastY - event.getY() < -80 && !isDown) {
                    if (listener != null) {
                        listener.show();
                    }
                }

                oldY = event.getY();

                if (canScrollView instanceof ScrollView) {
                    // For example, a child 2000 high, a view 800 high and scrollY 1195 give 1205
                    // >= 1200, which counts as the bottom.
                    if (canScrollView.getScrollY() + 10 >= (canScrollView.getChildAt(0).getHeight() - canScrollView.getHeight())) {
                        isBottom = true;
                        if (listener != null) {
                            listener.show();
                        }
                    } else {
                        isBottom = false;
                    }
                } else if (canScrollView instanceof WebView) {
                    WebView webView = (WebView) canScrollView;
                    // Content height is multiplied by the zoom scale so it can be compared with
                    // pixel sizes and scroll position.
                    if (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()) <= 10) {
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
                break;
        }
        // The event is never consumed, so the view still scrolls.
        return false;
    }

    public interface OnScrollShowListener {
        void show();
        void hide();
    }
}
