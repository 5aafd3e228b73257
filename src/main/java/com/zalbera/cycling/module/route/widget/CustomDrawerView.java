/*
 * Drawer layout that limits when it takes touch events away from its children. While the drawer is
 * visible it only considers touches inside the drawer; while it is closed it leaves touches near
 * the left and right edges alone unless edge handling is enabled. During a move it only intercepts
 * mostly horizontal drags, then hands the decision to DrawerLayout.
 */
package com.zalbera.cycling.module.route.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalbera.cycling.lib.utils.DisplayUtils;

public class CustomDrawerView extends DrawerLayout {

    private View drawerView;
    private boolean edgeEnable;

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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the second child as the drawer, so the layout must hold the content first and the
        // drawer second; it is re-read on every event.
        drawerView = getChildAt(1);
        Rect me = new Rect();
        if (isDrawerVisible(drawerView)) {
            drawerView.getGlobalVisibleRect(me);
            // Raw screen coordinates are rounded by adding 0.5 and truncating; any touch outside
            // the drawer's on-screen rectangle is left to the children.
            if (!me.contains((int) (ev.getRawX() + 0.5f), (int) (ev.getRawY() + 0.5f))) {
                return false;
            }
        } else {
            if (!edgeEnable) {
                // With an edge of 60 px and a width of 1080, a raw x from 0 to 60 or from 1020 to
                // 1080 is not intercepted; setEdgeEnable(true) skips this check.
                int edgeSize = DisplayUtils.dip2px(getContext(), 20);
                float x = ev.getRawX() + 0.5f;
                int width = getWidth();
                //这些是边缘区域
                //从屏幕最左侧到drawerview距离为0之间的区域
                //从屏幕最右侧到drawerview原可见距离之间的区域
                if ((x >= 0 && x <= edgeSize) || (x >= width - edgeSize && x <= width)) {
                    return false;
                }
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN records the start point that later ACTION_MOVE deltas are measured
                // from.
                oldX = ev.getX();
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float x = Math.abs(oldX - moveX);
                float y = Math.abs(oldY - moveY);
                // only intercept when the horizontal movement dominates
                if (x - y <= 0) {
                    // A tie, such as 10 px each way, also returns false.
                    return false;
                }
                break;
        }
        // An exception thrown by DrawerLayout's own interception is swallowed and treated as no
        // interception.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    private float oldX;
    private float oldY;

    public void setEdgeEnable(boolean edgeEnable) {
        this.edgeEnable = edgeEnable;
    }
}
