/*
 * Shows filter results as three tabs (newest, popular, price), each a FilterResultListFragment
 * given the same filter bundle from the launching Intent. The tab strip's click listener and a
 * page-change listener together track the last non-price tab, so a second tap on the price tab
 * flips the sort direction. A flip calls changeSort on the third fragment and relabels the tab
 * through setThirdName. The footer first shows the count passed in the bundle, and the fragments
 * later overwrite it through the public tvFooter after each load.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选结果
 */
public class FilterResultActivity extends BaseProductActivity {
    /**
     * Keys for values inside the filter bundle; KEY_BUNDLE is the key under which each fragment
     * receives that whole bundle in its arguments.
     */
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_CATE_ID = "key_cate_id";
    public static final String KEY_BRAND_ID = "key_brand_id";
    public static final String KEY_LOW = "key_low";
    public static final String KEY_HIGH = "key_high";
    public static final String KEY_RESULT_COUNT = "key_result_count";
    public static final String KEY_NICHE = "key_niche";
    public static final String KEY_MATERIAL = "key_material";
    public static final String KEY_TRANSMISSION = "key_transmission";
    public static final String KEY_WHEEL_DIAMETER = "key_wheel_diameter";
    public static final String KEY_TAGS_ID = "key_tags_id";

    private List<Fragment> fragments;
    private List<String> titles;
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
            // The filter bundle is read from the extra "bundle", not from KEY_BUNDLE, which is
            // only used for fragment arguments.
            mBundle = intent.getBundleExtra("bundle");
        }

        if(mBundle!=null){
            // Each fragment gets a fresh arguments Bundle wrapping the shared filter bundle plus
            // its own tab title, which the fragment maps to a sort key.
            for (int i = 0; i < titles.size(); i++) {
                Fragment f = new FilterResultListFragment();
                Bundle bundle = new Bundle();
                bundle.putBundle(KEY_BUNDLE, mBundle);
                bundle.putString("key_pager_title", titles.get(i));
                // Passed on to QuickProductAdapter.setIsTop in the fragment.
                bundle.putBoolean("isTop", false);
                f.setArguments(bundle);
                fragments.add(f);
            }
        }

        // A limit equal to the page count keeps all three fragments alive, so each keeps its
        // loaded list and sort state when the user switches tabs.
        mViewPager.setOffscreenPageLimit(titles.size());

        mTitleTabStrip.setOnItemClickListener(new PagerSlidingTabStrip.OnItemClickListener() {
            // up starts at 1, so the first repeat tap gives 2 and 2 % 2 = 0 (changeSort(0), "▲").
            // The next gives 3 % 2 = 1 ("▼"). old holds the previous tab, or the tab last swiped to
            // when that is not the price tab, so a tap that moves onto the price tab only switches
            // pages.
            int up = 1;
            int old = 0;

            {
                // Instance initializer of the anonymous listener: it runs once when the listener
                // is built, so swipes as well as taps update old.
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (position != 2) {
                            old = position;
                        }
                    }
                });
            }

            @Override
            public void onItemClick(int position, View v) {
                // 再次点击价格标签时切换升降序
                if (position == 2 && old == 2) {
                    ++up;
                    ((FilterResultListFragment) fragments.get(2)).changeSort(up % 2);
                    if (up % 2 == 0) {
                        setThirdName("价格 ▲");
                    } else {
                        setThirdName("价格 ▼");
                    }
                }
                old = position;
            }
        });

        return new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
    }

    /**
     * Removing index 2 and appending keeps the price label in the third slot only because the list
     * holds exactly three titles; the strip is then redrawn to show it.
     */
    public void setThirdName(String thirdName) {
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
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        tvFooter.setLayoutParams(params);
        tvFooter.setGravity(Gravity.CENTER);
        tvFooter.setBackgroundColor(0xffffffff);
        int padding = DisplayUtils.dip2px(this, 16);
        tvFooter.setPadding(padding, padding, padding, padding);
        // The first format argument is always empty; the count comes from the bundle, or is empty
        // when no bundle arrived.
        tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), "", mBundle != null ? mBundle.getString(KEY_RESULT_COUNT) : ""));
        footerView.addView(tvFooter);
    }
}
