/*
 * Hosts a web page with JavaScript enabled, lets its video go full screen in a landscape overlay,
 * and shows or hides a reply bar as the user drags a scroll view. The chrome client moves the
 * page's custom view into mFullScreenLayout and hides mShowView. mTempView holds that view while
 * full screen is active, and the back key and canSlideFinish both read it to leave full screen or
 * to block the slide-to-finish gesture. Touch events on mScrollView go to onTouch, which tracks
 * drag direction and distance and calls setScroll to animate the reply view in or out.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;

public class BaseVideoWebViewActivity extends SlideFinishBaseActivity implements View.OnTouchListener {

    private FrameLayout mFullScreenLayout;// 全屏显示布局，加载webview视频
    private View mShowView;// 主界面布局
    /**
     * Non-null only while a full-screen custom view is shown; onShowCustomView, onHideCustomView,
     * canSlideFinish and onKeyDown all use it as the full-screen flag.
     */
    private View mTempView;// 全屏显示view
    private View mReplyView;
    private View mScrollView;
    private WebView mWebView;
    /**
     * oldY is the Y of the previous touch event and lastY the Y where the current drag direction
     * began; the show and hide distances are measured from lastY.
     */
    private float oldY, lastY;// 记录手指有上往下滑动还是向上滑动
    private boolean isDown;// 标记手指是否向下滑动
    /**
     * True while the hide animation of mReplyView runs; setScroll ignores calls until it ends, so
     * repeated move events do not restart it.
     */
    private boolean isAnimation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onTouch returns false, so the scroll view still scrolls normally and the listener only
        // observes the gesture.
        mScrollView.setOnTouchListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 网页内跳转
            view.loadUrl(url);
            // Loading the URL into the same view and returning true keeps links inside this
            // WebView instead of handing them to another app.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mShowView.setVisibility(View.GONE);
            // A second request while a custom view is already shown is refused at once by telling
            // the page its view is hidden; the main layout is hidden even in that case.
            if (mTempView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mFullScreenLayout.addView(view);
            mTempView = view;
            // The callback is kept so onHideCustomView can tell the page that full screen has
            // ended.
            customViewCallback = callback;
            mFullScreenLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // The guard lets this be called when nothing is shown, for example from the back key
            // after the page has already left full screen.
            if (mTempView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mTempView.setVisibility(View.GONE);
            mFullScreenLayout.removeView(mTempView);
            mTempView = null;
            mFullScreenLayout.setVisibility(View.GONE);
            // The page is told full screen has ended only after its view has been detached from
            // the overlay.
            customViewCallback.onCustomViewHidden();
            mShowView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public boolean canSlideFinish() {
        if (mTempView != null) {
            return false;
        }
        return super.canSlideFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTempView != null) {
                // Back in full screen only leaves full screen; returning true stops the activity
                // from closing on that press.
                webChromeClient.onHideCustomView();
                return true;
            } else {
                // Loading an empty document replaces the current page, along with any video
                // playing in it, before the activity finishes.
                mWebView.loadData("", "text/html; charset=UTF-8", null);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity so its media and scripts
        // follow the activity's visibility.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    private boolean isBottom = false;

    @Override
    public boolean onTouch(View view, MotionEvent mev) {
        switch (mev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = oldY = mev.getY();
                isDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldY - mev.getY() > 5 && !isDown) {// 向下滑动
                    isDown = true;
                    lastY = mev.getY();
                } else if (oldY - mev.getY() < -5 && isDown) {
                    isDown = false;
                    lastY = mev.getY();
                }
                if (lastY - mev.getY() > 50 && isDown && !isBottom) {
                    setScroll(false);
                } else if (lastY - mev.getY() < -80 && !isDown) {
                    setScroll(true);
                }
                oldY = mev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // When the finger lifts, the reply view is shown again if isBottom is set.
                if (isBottom) {
                    setScroll(true);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * true shows mReplyView and false hides it. Each branch acts only when the visibility would
     * change, so repeated calls during one drag do nothing.
     */
    void setScroll(boolean flag) {
        if (isAnimation) {
            return;
        }
        if (flag) {
            if (mReplyView.getVisibility() != View.VISIBLE) {
                Animation popup = AnimationUtils.loadAnimation(this, R.anim.post_reply_exit);
                mReplyView.startAnimation(popup);
                mReplyView.setVisibility(View.VISIBLE);
            }

        } else {
            if (mReplyView.getVisibility() != View.GONE) {
                Animation popup = AnimationUtils.loadAnimation(this, R.anim.post_reply_enter);
                mReplyView.startAnimation(popup);
                // The view is set GONE only in onAnimationEnd so the exit animation stays visible,
                // and isAnimation covers that window.
                popup.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mReplyView.setVisibility(View.GONE);
                        isAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }
        }
    }

}
