/*
 * Shows guide pages whose title and text come from two parallel arrays by page index. The enter
 * button appears only while the last page is selected. Back and the enter button both go through
 * enterApp into finishGuide, so the screen can only close after SettingUtil.hideGuide has run.
 */
package com.zalbera.cycling.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.utils.SettingUtil;

/**
 * 引导页
 * Pages through the guide; the last page's button (or back) marks the guide as seen and returns
 * RESULT_OK.
 */
public class GuideActivity extends BaseActivity {
    /**
     * TITLES and TEXTS are read by the same index, so they must stay the same length; the page
     * count and the last-page test use TITLES.length.
     */
    private static final String[] TITLES = {"骑行资讯", "车友社区", "车店与装备"};
    private static final String[] TEXTS = {"每天最新的单车资讯、快讯与评测", "分享骑行，结识同好车友", "附近车店、产品库与骑行路线"};

    private ViewPager viewPager;
    private View btnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window is full screen from its
        // first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        init();
    }

    private void init() {
        viewPager = findViewById(R.id.vp_guide);
        btnEnter = findViewById(R.id.tv_guide_enter);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visibility changes only here, when a page is selected; with three titles the
                // button shows only at position 2.
                btnEnter.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
    }

    private void enterApp() {
        finishGuide();
    }

    private void finishGuide() {
        SettingUtil.hideGuide(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen without marking the guide and
        // setting the result.
        enterApp();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key is its own view, returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with attachToRoot false so the page view itself is returned; it is then
            // added to the container by hand.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_guide_page, container, false);
            ((TextView) page.findViewById(R.id.tv_guide_title)).setText(TITLES[position]);
            ((TextView) page.findViewById(R.id.tv_guide_text)).setText(TEXTS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view, which is also the key instantiateItem returned for it.
            container.removeView((View) object);
        }
    }
}
