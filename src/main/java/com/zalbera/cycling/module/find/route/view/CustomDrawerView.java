/*
 * DrawerLayout that narrows when it takes over touches. While the drawer is visible, touches
 * outside its on-screen rectangle are left to the children. While it is closed and edge swiping is
 * off, touches within 20dp of either side are left alone. Otherwise only moves that are more
 * horizontal than vertical reach DrawerLayout's own interception.
 */
package com.zalbera.cycling.module.find.route.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalbera.cycling.utils.DisplayUtil;

/**
 * 访问Drawerview时，禁止划出页面
 */
public class CustomDrawerView extends DrawerLayout {
    private boolean edgeEnable;
    private float oldX;
    private float oldY;
    private View drawerView;

    public CustomDrawerView(Context context) {
        super(context);
    }

    public CustomDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Treats the second child as the drawer.
        drawerView = getChildAt(1);
        Rect mScreenRect = new Rect();
        if (isDrawerVisible(drawerView)) {
            drawerView.getGlobalVisibleRect(mScreenRect);
            // Adding 0.5 before the int cast rounds the raw coordinates to the nearest pixel.
            float x = event.getRawX() + 0.5f;
            float y = event.getRawY() + 0.5f;
            if (!mScreenRect.contains((int) x, (int) y)) {
                return false;
            }
        } else if (!edgeEnable) {
            // The edge band is 20dp converted to pixels, so at density 2 touches within 40px of
            // the left or right edge are ignored.
            int edgeVisibleWidth = DisplayUtil.dip2px(getContext(), 20);
            float x = event.getRawX() + 0.5f;
            int width = getWidth();
            if ((x >= 0 && x <= edgeVisibleWidth) || (x >= width - edgeVisibleWidth && x <= width)) {  //未开启边缘滑动时，不拦截两侧边缘的触摸
                return false;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN position is the reference point that each later MOVE is compared
                // against.
                oldX = event.getX();
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // For example, a move of 10px across and 15px down gives 10 - 15 <= 0, so it is
                // not intercepted. Equal movement both ways is not intercepted either.
                if (Math.abs(oldX - x) - Math.abs(oldY - y) <= 0) { //非横向滑动的直接不拦截
                    return false;
                }
                break;
            default:
                break;
        }

        boolean result = false;
        // Any exception from DrawerLayout is swallowed, and the event counts as not intercepted.
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * edgeEnable starts false, so both edge bands are ignored until this is set to true.
     */
    public void setEdgeEnable(boolean edgeEnable) {
        this.edgeEnable = edgeEnable;
    }

}
