/*
 * A ViewPager whose paging can be turned off, except for gestures that start inside one chosen
 * view, and that never intercepts touches on one chosen page. onInterceptTouchEvent sees each new
 * gesture first and sets mustScrollTouch, which onTouchEvent reads to decide whether to handle
 * events while scrolling is off.
 */
package com.zalbera.cycling.module.leasebike.widget;

import android.content.Context;
import android.graphics.Rect;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexViewPager extends ViewPager {

    private boolean isCanScroll = true;
    private View mustScrollView;    //某个区域一定要可以滑动，不受IsCanScroll的影响
    /**
     * -1 matches no page index, so by default no page blocks interception.
     */
    private int noScrollIndex = -1;
    private boolean mustScrollTouch = false;  //当前手势是否从mustScrollView区域开始
    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置ViewPager是否可以滚动
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent=false;
        // Returning false on the first touch event means the pager gets no more events of that
        // gesture.
        if(!isCanScroll && !mustScrollTouch){
            return false;
        }
        try {
            // An IllegalArgumentException from ViewPager's own handling is logged, and the event
            // is reported as not handled.
            onTouchEvent= super.onTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return onTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final Rect rect = new Rect();//返回控件在xy坐标系的frame
        boolean ret = false;
        // Reset on each intercept call, so the flag from an earlier gesture can't let a later one
        // scroll while scrolling is off.
        mustScrollTouch = false;
        if(mustScrollView!=null){
            mustScrollView.getGlobalVisibleRect(rect);
            // Raw coordinates are screen coordinates, the same space as getGlobalVisibleRect's
            // rect; adding 0.5 before the int cast rounds non-negative values to the nearest
            // pixel.
            float x = ev.getRawX() + 0.5f;
            float y = ev.getRawY() + 0.5f;
            ret = rect.contains((int)x,(int)y);
            if(ret){
                mustScrollTouch = true;
                // Intercepts even when scrolling is allowed, so children inside that area never
                // get the gesture and the pager handles it.
                return true;
            }
        }
        if(isCanScroll){
            if(getCurrentItem() != noScrollIndex){
                ret = super.onInterceptTouchEvent(ev);
            }
        }
        return ret;
    }

    public View getMustScrollView() {
        return mustScrollView;
    }

    public void setMustScrollView(View mustScrollView) {
        this.mustScrollView = mustScrollView;
    }

    public int getNoScrollIndex() {
        return noScrollIndex;
    }

    public void setNoScrollIndex(int noScrollIndex) {
        this.noScrollIndex = noScrollIndex;
    }
}
