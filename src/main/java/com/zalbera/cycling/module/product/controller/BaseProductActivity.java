/*
 * Base screen for product pages, made of a tab strip over a view pager, a footer frame and a mask
 * overlay that fades in and out. Subclasses provide the pager adapter, the action bar setup, the
 * footer content and the initial data, and onCreate calls them in a fixed order. Slide-to-finish
 * is allowed only on the first page, so swipes on later pages go to the pager instead.
 */
package com.zalbera.cycling.module.product.controller;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;

public abstract class BaseProductActivity extends SlideFinishBaseActivity {

    protected PagerSlidingTabStrip mTitleTabStrip;
    protected ViewPager mViewPager;
    protected FrameLayout mFooterView;//底部footer区域
    protected FrameLayout mMaskView;

    public static final String KEY_PAGER_TITLE = "key_pager_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_main);
        // initData runs before initUI because bindTitlePager, called from initUI, and initBar may
        // rely on what initData loads. initFooter runs last because mFooterView is only found
        // inside initUI.
        initData();
        initUI();
        initBar(getSupportActionBar());
        initFooter(mFooterView);
    }

    private void initUI() {
        mTitleTabStrip = findViewById(R.id.psts_product_main);
        mViewPager = findViewById(R.id.vp_product_main);
        mFooterView = findViewById(R.id.layout_footer);
        mMaskView = findViewById(R.id.fl_layout);
        // The adapter is bound before the tab strip is linked to the pager, so the strip can read
        // the page titles.
        mViewPager.setAdapter(bindTitlePager());
        mTitleTabStrip.setTextSize(DisplayUtils.dip2px(this, 16));
        mTitleTabStrip.setTypeface(Typeface.DEFAULT, 0);
        mTitleTabStrip.setTextColorResource(R.color.text_third_gray_color);
        mTitleTabStrip.setTextSelectedColorResource(R.color.colorPrimary);
        mTitleTabStrip.setViewPager(mViewPager);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return mViewPager.getCurrentItem() == 0;
    }

    /**
     * 绑定标题及页卡
     *
     * @return PagerAdapter
     */
    abstract PagerAdapter bindTitlePager();

    /**
     * 设置标题栏
     *
     * @param ab
     */
    abstract void initBar(ActionBar ab);

    /**
     * 底部区域
     */
    abstract void initFooter(FrameLayout footerView);

    /**
     * 数据初始化操作
     */
    abstract void initData();

    void showMaskLayout() {
        // The mask fades over 300 ms. Visibility is set right after the animation starts, so the
        // view counts as shown or gone at once while the fade plays.
        AlphaAnimation alpha = new AlphaAnimation(0, 1f);
        alpha.setDuration(300);
        mMaskView.startAnimation(alpha);
        mMaskView.setVisibility(View.VISIBLE);
    }

    void hideMaskLayout() {
        AlphaAnimation alpha = new AlphaAnimation(1, 0f);
        alpha.setDuration(300);
        mMaskView.startAnimation(alpha);
        mMaskView.setVisibility(View.GONE);
    }


}
