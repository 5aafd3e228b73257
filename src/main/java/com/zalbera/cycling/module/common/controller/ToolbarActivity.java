package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 带Toolbar的Activity基类
 * After every setContentView the layout's R.id.toolbar becomes the action bar, with the up arrow
 * when canBack() is true. R.id.app_bar_layout, when present, is kept in mAppBar.
 */
public class ToolbarActivity extends SlideFinishBaseActivity {
    protected AppBarLayout mAppBar;
    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolbar();
    }

    /**
     * 初始化Toolbar; a layout without R.id.toolbar keeps no action bar. A second call for the same
     * toolbar (subclasses call it again after setContentView) keeps it as it is: setting it up again
     * would keep the title it shows now and ignore a later setTitle.
     */
    protected void initToolbar() {
        mAppBar = findViewById(R.id.app_bar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null || toolbar == mToolbar) {
            return;
        }
        mToolbar = toolbar;
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(canBack());
            // A toolbar holding its own R.id.tv_title shows that title alone.
            actionBar.setDisplayShowTitleEnabled(mToolbar.findViewById(R.id.tv_title) == null);
        }
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarClick();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are in place by now, including the ones injected into generated subclasses.
        onAfterViews();
    }

    /**
     * 视图初始化完成后调用，子类按需要重写
     */
    protected void onAfterViews() {
    }

    /**
     * 显示错误信息
     */
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 点击Toolbar，子类可重写（如回到顶部）
     */
    public void onToolbarClick() {
    }
}
