/*
 * Template for screens built from a tab strip over a ViewPager, with a footer slot and a mask
 * overlay. onCreate calls the subclass hooks in a fixed order. initData runs first, so its data is
 * ready when initUI asks bindTitlePager for the pager adapter. initBar and initFooter run once the
 * views are found. showMaskLayout and hideMaskLayout fade the overlay over 300 ms.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.utils.SizeUtil;

public abstract class BaseProductActivity extends SlideFinshBaseActivity {
	public static final String KEY_PAGER_TITLE = "key_pager_title";

	protected ViewPager mViewPager;
	protected PagerSlidingTabStrip mTitleTabStrip;
	protected FrameLayout mFooterView;
	protected FrameLayout mMaskView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_main);
		initData();
		initUI();
		initBar(getSupportActionBar());
		initFooter(mFooterView);
	}

	private void initUI() {
		mTitleTabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_product_main);
		mViewPager = (ViewPager) findViewById(R.id.vp_product_main);
		mFooterView = (FrameLayout) findViewById(R.id.layout_footer);
		mMaskView = (FrameLayout) findViewById(R.id.fl_layout);
		PagerAdapter adapter = bindTitlePager();
		mViewPager.setAdapter(adapter);
		// The text size is 16 dp converted to pixels for the current screen density.
		mTitleTabStrip.setTextSize(SizeUtil.dip2px(this, 16));
		mTitleTabStrip.setTypeface(Typeface.DEFAULT, 0);
		mTitleTabStrip.setTextColorResource(R.color.text_third_gray_color);
		mTitleTabStrip.setTextSelectedColorResource(R.color.main_color);
		mTitleTabStrip.setViewPager(mViewPager);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

    @Override
    public boolean canSlideFinish() {
        // Slide-to-finish is allowed only while the first page is current.
        return mViewPager.getCurrentItem() == 0;
    }

	/**
	 * This is called from initUI after initData, so it can use anything initData set.
	 */
	abstract PagerAdapter bindTitlePager();

	abstract void initData();

	abstract void initFooter(FrameLayout mFooterView);

	abstract void initBar(ActionBar actionBar);

	void showMaskLayout() {
		AlphaAnimation alphaShowAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaShowAnimation.setDuration(300);
		mMaskView.startAnimation(alphaShowAnimation);
		mMaskView.setVisibility(View.VISIBLE);
	}

	void hideMaskLayout() {
		AlphaAnimation alphaShowAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaShowAnimation.setDuration(300);
		mMaskView.startAnimation(alphaShowAnimation);
		mMaskView.setVisibility(View.GONE);
	}
}
