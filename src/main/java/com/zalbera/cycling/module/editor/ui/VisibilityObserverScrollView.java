/*
 * Watches which children of the scroll view's single container come into or leave the visible
 * window and reports each change to the show and hide listeners. A scroll compares the old and new
 * offsets at the same height, and a resize compares the old and new heights at the same offset.
 * Both pass through traverseVisibility, which reports only changes in state. refreshVisibility
 * instead reports the current state of each child up to the first one that starts below the
 * window. Children are assumed to be laid out top to bottom, since both loops stop at the first
 * child past the window.
 */
package com.zalbera.cycling.module.editor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

// 监听对ScrollView的事件进行监听得到子View是否显示到屏幕上了
public class VisibilityObserverScrollView extends ScrollView {
    /**
     * The scroll view's first child, looked up on first use; it must be a ViewGroup, and its
     * children are the ones tracked.
     */
    private ViewGroup vgContainer;
    private OnViewVisibleListener mVisibleListener;
    private OnViewHideListener mHideListener;

    public VisibilityObserverScrollView(Context context) {
        super(context);
    }

    public VisibilityObserverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the offset moves between the old and new window, so the height is passed for both.
        super.onScrollChanged(l, t, oldl, oldt);

        traverseVisibility(t, oldt, getHeight(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the height changes between the old and new window, so the current offset is passed
        // for both.
        super.onSizeChanged(w, h, oldw, oldh);

        traverseVisibility(getScrollY(), getScrollY(), h, oldh);
    }

    /**
     * The parameters are really offsets and heights. For example, with height 1000 and a scroll
     * from 0 to 300, a child spanning 1200 to 1500 goes from hidden (1200 > 1000) to visible (900
     * <= 1000 and 1500 >= 0), so onShow fires.
     */
    protected void traverseVisibility(int viewTop, int oldTop, int viewBottom, int oldBottom) {
        if (vgContainer == null) {
            vgContainer = (ViewGroup) getChildAt(0);
        }
        for (int i = 0; i < vgContainer.getChildCount(); i++) {
            View child = vgContainer.getChildAt(i);
            // Stops at the first child that starts below the window in both the old and new state;
            // every later child is lower still and cannot have changed.
            if (child.getTop() - oldTop > oldBottom && child.getTop() - viewTop > viewBottom) {
                break;
            }
            boolean wasVisible = checkVisible(child.getTop(), child.getBottom(), oldTop, oldBottom);
            boolean isVisible = checkVisible(child.getTop(), child.getBottom(), viewTop, viewBottom);
            if (wasVisible && !isVisible && mHideListener != null) {
                mHideListener.onHide(child, i);
            }
            if (!wasVisible && isVisible && mVisibleListener != null) {
                mVisibleListener.onShow(child, i);
            }
        }
    }

    /**
     * Reports every child up to the first one below the window as shown or hidden, whatever its
     * earlier state; children after the break get no callback.
     */
    public void refreshVisibility(){
        if (vgContainer == null) {
            vgContainer = (ViewGroup) getChildAt(0);
        }
        int viewTop = getScrollY();
        int viewBottom = getHeight();
        for (int i = 0; i < vgContainer.getChildCount(); i++) {
            View child = vgContainer.getChildAt(i);
            if (child.getTop() - viewTop > getHeight()) {
                break;
            }
            boolean isVisible = checkVisible(child.getTop(), child.getBottom(), viewTop, viewBottom);
            if (isVisible) {
                if(mVisibleListener!=null){
                    mVisibleListener.onShow(child, i);
                }
            } else {
                if (mHideListener != null) {
                    mHideListener.onHide(child, i);
                }
            }
        }
    }

    public OnViewVisibleListener getVisibleListener() {
        return this.mVisibleListener;
    }

    public OnViewHideListener getHideListener() {
        return this.mHideListener;
    }

    public void setVisibleListener(OnViewVisibleListener listener) {
        this.mVisibleListener = listener;
    }

    public void setHideListener(OnViewHideListener listener) {
        this.mHideListener = listener;
    }

    /**
     * A child counts as visible when any part of it overlaps the window, edges included. For
     * example, a child spanning 0 to 200 with a scroll of 200 gives 200 - 200 = 0 >= 0, so it is
     * still visible.
     */
    protected boolean checkVisible(int viewTop, int viewBottom, int parentScroll, int parentHeight) {
        return viewTop - parentScroll <= parentHeight && viewBottom - parentScroll >= 0;
    }

    public interface OnViewVisibleListener {
        void onShow(View view, int index);
    }

    public interface OnViewHideListener {
        void onHide(View view, int index);
    }
}
