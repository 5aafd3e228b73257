/*
 * Hosts the message centre as three tabbed pages in a ViewPager. launch packs the wanted tab index
 * into a Bundle, and initViews reads it back from the "bundle" extra, falling back to the first
 * tab when the extra is missing. All three pages are kept alive. The tab strip is styled and then
 * tied to the pager, and a swipe-to-close is allowed only on the first page.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：通知、系统消息、私信三个Tab
 * launch's index picks the tab: 0 notices, 1 system, 2 private messages.
 */
public class PersonNoticeActivity extends ToolbarActivity {
    public static final String SELECT_INDEX = "SELECT_INDEX";

    private ViewPager viewPager;

    public static void launch(Context context, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(SELECT_INDEX, index);
        IntentUtil.startActivity(context, PersonNoticeActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        initViews();
    }

    private void initViews() {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        setTitle("消息");
        // Kept as a field because canSlideFinish reads the current page.
        viewPager = findViewById(R.id.viewpager);
        PagerSlidingTabStrip titleTabStrip = findViewById(R.id.viewpager_title);

        // Titles and pages are paired by index.
        List<String> titles = new ArrayList<>();
        titles.add("通知");
        titles.add("系统");
        titles.add("私信");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PersonNoticeListFragment.newInstance());
        fragments.add(PersonNoticeSystemListFragment.newInstance());
        fragments.add(PersonMessageListFragment.newInstance());

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the page count (3), so every tab stays alive once created and switching
        // tabs does not recreate it.
        viewPager.setOffscreenPageLimit(titles.size());
        int selectIndex = 0;
        if (getIntent().getBundleExtra("bundle") != null) {
            // The index is not range-checked here; ViewPager clamps it to a valid page, e.g. 5
            // selects the last tab and -1 the first.
            selectIndex = getIntent().getBundleExtra("bundle").getInt(SELECT_INDEX, 0);
        }
        viewPager.setCurrentItem(selectIndex);

        // The strip is given a pixel size, 16dp converted for the screen density.
        titleTabStrip.setTextSize(DisplayUtils.dip2px(this, 16));
        titleTabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        titleTabStrip.setTextColorResource(R.color.text_third_gray_color);
        titleTabStrip.setTextSelectedColorResource(R.color.colorPrimary);
        // Called after the adapter is set and the styling is applied, so the strip builds its tabs
        // from the finished pager.
        titleTabStrip.setViewPager(viewPager);
    }

    @Override
    public boolean canSlideFinish() {
        // Swipes on the later tabs page back instead of closing the screen.
        return viewPager == null || viewPager.getCurrentItem() == 0;
    }

    @Override
    public boolean canBack() {
        return true;
    }
}
