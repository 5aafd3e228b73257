/*
 * Adds pull-to-refresh to an activity by hooking every setContentView overload. Subclasses
 * override requestDataRefresh to load data. They call setRequestDataRefresh(true) to show the
 * spinner and setRequestDataRefresh(false) when loading ends, which also clears the flag that
 * isRequestDataRefresh reports. Layouts without the widget are allowed, and the spinner calls then
 * do nothing.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.listener.RecyclerFirstRefreshInterface;

/**
 * 带下拉刷新的Activity基类
 * The layout's R.id.swipe_refresh_widget is kept in mSwipeRefreshLayout; a pull calls
 * requestDataRefresh.
 */
public class SwipeRefreshBaseActivity extends ToolbarActivity implements RecyclerFirstRefreshInterface {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mIsRequestDataRefresh = false;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the superclass's setContentView, so the toolbar is set up and the new layout
        // is in place before the widget is looked up.
        initSwipeRefresh();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initSwipeRefresh();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initSwipeRefresh();
    }

    private void initSwipeRefresh() {
        // This is null when the layout has no such widget, and each later use here checks for
        // that.
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_widget);
        if (mSwipeRefreshLayout != null) {
            // All three spinner colors are the same primary color.
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestDataRefresh();
                }
            });
        }
    }

    /**
     * 下拉刷新请求数据，子类重写时先调用父类
     */
    @Override
    public void requestDataRefresh() {
        // Only sets the flag; the spinner is already showing because of the pull itself.
        mIsRequestDataRefresh = true;
    }

    /**
     * 设置刷新动画是否显示
     */
    @Override
    public void setRequestDataRefresh(boolean requestDataRefresh) {
        // Without the widget the call returns at once, leaving mIsRequestDataRefresh unchanged.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (!requestDataRefresh) {
            mIsRequestDataRefresh = false;
            // The spinner stays a moment so a quick answer does not just flash it.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the field can change during the delay, for example
                    // after another setContentView.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1000);
        } else {
            // Showing happens at once; only hiding waits 1000 ms.
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    public boolean isRequestDataRefresh() {
        return mIsRequestDataRefresh;
    }
}
