/*
 * Shows filter results in three tabs (newest, most popular, price), each a
 * FilterResultListFragment given the same filter bundle from the launching intent. bindTitlePager
 * builds the titles and fragments and returns the pager adapter, and initFooter shows the result
 * count carried in that bundle. Tapping the price tab when it was also the last tab tapped flips
 * that fragment's sort order and relabels the tab with an up or down arrow.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterResultActivity extends BaseProductActivity {

    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * Of these keys, only KEY_BUNDLE and KEY_RESULT_COUNT are read or written here.
     */
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_CATE_ID = "key_cate_id";
    public static final String KEY_RESULT_COUNT = "key_result_count";
    public static final String KEY_LOW = "key_low";
    public static final String KEY_HIGH = "key_high";
    public static final String KEY_BRAND_ID = "key_brand_id";
    public static final String KEY_TAGS_ID = "key_tags_id";
    public static final String KEY_NICHE = "key_niche";
    public static final String KEY_TRANSMISSION = "key_transmission";
    public static final String KEY_WHEEL_DIAMETER = "key_wheel_diameter";
    public static final String KEY_MATERIAL = "key_material";

    private Bundle mBundle;
    public TextView tvFooter;

    @Override
    PagerAdapter bindTitlePager() {
        titles = new ArrayList<>();
        titles.add("最新款");
        titles.add("热度高");
        titles.add("价格 ▼");
        fragments = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // The filter criteria arrive as a nested bundle under the "bundle" extra.
            mBundle = intent.getBundleExtra("bundle");
        }
        // Without that bundle no fragments are created, and the list stays empty.
        if (mBundle != null) {
            for (int i = 0; i < titles.size(); i++) {
                Fragment fragment = new FilterResultListFragment();
                Bundle bundle = new Bundle();
                // Every tab receives the same filter bundle, differing only in its title.
                bundle.putBundle(KEY_BUNDLE, mBundle);
                bundle.putString("key_pager_title", titles.get(i));
                bundle.putBoolean("isTop", false);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        // Keeps all three pages alive, so swiping never destroys and rebuilds them.
        mViewPager.setOffscreenPageLimit(titles.size());
        mTitleTabStrip.setOnItemClickListener(new PagerSlidingTabStrip.OnItemClickListener() {
            // The parity of `up` tracks the price sort direction. `old` is the previously tapped
            // tab, or the tab last swiped to when that is not the price tab.
            int up = 1;
            int old = 0;

            {
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Swiping onto the price tab does not set old to 2. After a swipe, the
                        // first tap on that tab only records it, and the second tap toggles.
                        if (position != 2) {
                            old = position;
                        }
                    }
                });
            }

            @Override
            public void onItemClick(int position, View view) {
                if (position == 2 && old == 2) {
                    FilterResultListFragment fragment = (FilterResultListFragment) fragments.get(2);
                    // Trace: up starts at 1. The first toggle makes it 2, sends changeSort(0) and
                    // shows the ▲ label. The next makes it 3, sends changeSort(1) and shows ▼.
                    fragment.changeSort(++up % 2);
                    if (up % 2 == 0) {
                        setThirdName("价格 ▲");
                    } else {
                        setThirdName("价格 ▼");
                    }
                }
                old = position;
            }
        });
        return new FragmentAdapter2(getSupportFragmentManager(), fragments, titles);
    }

    public void setThirdName(String thirdName) {
        // Relies on exactly three titles: removing index 2 and appending puts the new label back
        // at index 2.
        titles.remove(2);
        titles.add(thirdName);
        mTitleTabStrip.notifyDataSetChanged();
    }

    @Override
    void initData() {

    }

    @Override
    void initBar(ActionBar actionBar) {
        actionBar.setTitle("筛选结果");
    }

    @Override
    void initFooter(FrameLayout footerView) {
        tvFooter = new TextView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        tvFooter.setLayoutParams(params);
        tvFooter.setGravity(Gravity.CENTER);
        tvFooter.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtil.dip2px(this, 16);
        tvFooter.setPadding(padding, padding, padding, padding);
        // Uses an empty category name and the count string from the filter bundle, or an empty
        // string when there is no bundle.
        tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), "", mBundle != null ? mBundle.getString(KEY_RESULT_COUNT) : ""));
        footerView.addView(tvFooter);
    }
}
