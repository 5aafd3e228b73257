package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;

/**
 * 可右滑关闭的Activity基类
 * A fling to the right that starts near the left edge closes the screen through exit(), as long
 * as canSlideFinish() allows it.
 */
public class SlideFinishBaseActivity extends BaseActivity {
    private GestureDetector slideDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int edge = DisplayUtils.dip2px(this, 48);
        final int minDistance = DisplayUtils.dip2px(this, 100);
        slideDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                // Only a mostly horizontal swipe to the right that starts at the left edge counts.
                if (e1.getX() <= edge && dx >= minDistance && dy < dx / 2 && velocityX > 0 && canSlideFinish()) {
                    exit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideDetector != null && canSlideFinish()) {
            slideDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前是否可以滑动关闭，子类按需要重写
     */
    public boolean canSlideFinish() {
        return true;
    }

    /**
     * 滑动关闭时调用
     */
    protected void exit() {
        finish();
        overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
    }
}
