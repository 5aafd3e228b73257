package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;

/**
 * 懒加载Fragment基类
 * isVisible follows the ViewPager's visibility hint; lazyLoad runs each time the page becomes
 * visible, and subclasses check that their views exist before loading.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * 当前Fragment是否可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside a ViewPager no hint ever arrives, so the fragment counts as visible from the
        // start.
        isVisible = getUserVisibleHint();
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();
}
