/*
 * Hides a floating view when the user drags clearly upward over a scroll view, and shows it again
 * on a clear downward drag or near the bottom. onStart fetches both views once from the subclass.
 * onTouch tracks direction in oldY, lastY and isDown, calls setScroll, then passes the event to
 * onFloatTouch and returns false so the view still scrolls. Hiding sets GONE only when its
 * animation ends, and isAnimation blocks changes until then.
 */
package com.zalbera.cycling.module.common.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalbera.cycling.R;

public abstract class BaseFloatButtonActivity extends SlideFinishBaseActivity implements View.OnTouchListener {


    protected abstract View initFloatView();

    protected abstract ViewGroup initScrollView();

    private View mReplyLayout;
    private ViewGroup mScrollView;

    private float oldY;
    private boolean isDown;
    private float lastY;


    /**
     * 悬浮层是否正在执行隐藏动画
     */
    private boolean isAnimation = false;

    /*是否滑到底部*/
    private boolean isBottom = false;

    protected void onFloatTouch(View view, MotionEvent motionEvent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both fields start null, so the subclass views are fetched on the first onStart only and
        // must exist by then.
        if (mReplyLayout == null && mScrollView == null) {
            mReplyLayout = initFloatView();
            mScrollView = initScrollView();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = lastY = motionEvent.getY();
                isDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than 5 px flips the direction and re-anchors lastY, so later
                // thresholds count from the turning point.
                if (oldY - motionEvent.getY() > 5f && !isDown) {
                    isDown = true;
                    lastY = motionEvent.getY();
                } else if (oldY - motionEvent.getY() < -5f && isDown) {
                    isDown = false;
                    lastY = motionEvent.getY();
                }
                // With lastY 500 and the finger at 440, the gap is 60 > 50 while moving up and not
                // at the bottom, so the view hides; from lastY 300 to 390 the gap is -90 < -80, so
                // it shows.
                if ((lastY - motionEvent.getY() > 50f && isDown) && !isBottom) {//上滑
                    setScroll(false);
                } else if ((lastY - motionEvent.getY() < -80f) && !isDown) {//下滑
                    setScroll(true);
                }
                oldY = motionEvent.getY();
                // Content 2000 high in an 800 viewport gives off 1200; at scrollY 1195, 1195 + 10
                // >= 1200 counts as the bottom and forces the view visible.
                int off = mScrollView.getChildAt(0).getHeight() - mScrollView.getHeight();
                //Y轴滚动到达底部
                if (mScrollView.getScrollY() + 10 >= off) {
                    isBottom = true;
                    setScroll(true);
                } else {
                    isBottom = false;
                }
                break;
        }
        onFloatTouch(view, motionEvent);
        return false;
    }


    /**
     * 控制动画状态
     *
     * @param b true 显示 false 隐藏
     */
    protected void setScroll(boolean b) {

        // A running hide animation blocks both showing and hiding until onAnimationEnd clears the
        // flag.
        if (isAnimation)
            return;

        if (b) { //显示
            if (mReplyLayout.getVisibility() == View.VISIBLE)
                return;
            Animation animation = AnimationUtils.loadAnimation(
                    this,
                    R.anim.post_reply_exit);
            mReplyLayout.startAnimation(animation);
            // Showing sets VISIBLE at once, while hiding waits for the listener's onAnimationEnd
            // to set GONE.
            mReplyLayout.setVisibility(View.VISIBLE);


        } else { //隐藏
            if (mReplyLayout.getVisibility() == View.GONE)
                return;
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.post_reply_enter);
            mReplyLayout.startAnimation(animation);

            animation.setAnimationListener(animationListener);
        }
    }


    /**
     * Marks the hide animation as running from start to end and sets the view GONE when it
     * finishes.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            isAnimation = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mReplyLayout.setVisibility(View.GONE);
            isAnimation = false;
        }
    };
}
