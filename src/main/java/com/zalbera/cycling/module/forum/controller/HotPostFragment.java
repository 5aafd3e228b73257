/*
 * Builds the forum's hot-post screen as a set of swipeable pages, one per entry returned by
 * ConfigData.getHotPostClassifyData(). Each entry supplies a tab title and a "forum" argument for
 * its own child fragment, and the tab strip and ViewPager are wired together in init(). The child
 * fragments do not load on their own: a child refreshes when its page is selected, and the first
 * page refreshes through a single call to update(). The "issue" button opens the post editor once
 * a login check passes, and the strip's end button opens the plate list.
 */
package com.zalbera.cycling.module.forum.controller;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.MyViewPager;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_forum_hotpost)
public class HotPostFragment extends BaseFragment implements PagerSlidingTabStrip.OnEndBtnClickListener {
    @ViewById(R.id.viewpager_title)
    PagerSlidingTabStrip tabStrip;
    @ViewById(R.id.viewpager_hot)
    MyViewPager viewPager;
    private FragmentAdapter2 adapter;
    private List<String> titleList;
    /**
     * Kept in the same order as titleList, so page position i maps to fragmentList.get(i).
     */
    private List<ForumHotPostChildFragment> fragmentList;
    /**
     * Becomes false after the first successful update(), so that method refreshes the first page
     * only once.
     */
    private boolean isFirstInit = true;

    @AfterViews
    void init() {
        // Each map must provide "title" and "forum". A missing key puts null into the title list
        // or the bundle.
        List<Map<String, String>> classfiyData = ConfigData.getHotPostClassifyData();
        fragmentList = new ArrayList<ForumHotPostChildFragment>();
        titleList = new ArrayList<>();
        for (Map<String, String> map : classfiyData) {
            titleList.add(map.get("title"));
            ForumHotPostChildFragment fragment = new ForumHotPostChildFragment_();
            Bundle bundle = new Bundle();
            bundle.putString("forum", map.get("forum"));// 传入forum参数
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        adapter = new FragmentAdapter2(getChildFragmentManager(), (List) fragmentList, titleList);
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(true);
        // Setting the limit to the page count keeps every child page alive, so swiping back does
        // not recreate it. With 3 entries the limit is 3.
        viewPager.setOffscreenPageLimit(titleList.size()); // 缓存所有视图

        // The strip is given a size that has already been converted to pixels: 16 dp at density
        // 2.0 gives 32.
        tabStrip.setTextSize(SizeUtil.dip2px(getActivity(), 16));
        tabStrip.setTypeface(Typeface.DEFAULT, 0);
        tabStrip.setTextColorResource(R.color.text_third_gray_color);
        tabStrip.setTextSelectedColorResource(R.color.main_color);
        tabStrip.setEndImageBtnResId(R.drawable.bg_forumplate);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnEndBtnClickListener(this);
        // Selecting a page calls update() on that child, so content loads lazily as the user
        // reaches each tab.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                fragmentList.get(position).update();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The first page is shown without any page-selected event, so it needs this call to load. If
     * the fragment list is still null or empty, nothing happens and isFirstInit stays true, so a
     * later call can still refresh page 0.
     */
    public void update() {
        if (isFirstInit && fragmentList != null && !fragmentList.isEmpty()) {
            if (fragmentList.get(0) != null) {
                fragmentList.get(0).update();
            }
            isFirstInit = false;
        }
    }

    @Click(R.id.issue)
    void click(final View v) {
        switch (v.getId()) {
        case R.id.issue:
            // The post editor opens only when LoginUtil.checkLogin returns true.
            if (LoginUtil.checkLogin(getActivity())) {
                IntentUtil.startActivity(getActivity(), IssuePostActivity_.class);
            }
            break;
        }
    }

    @Override
    public void onClick(ImageButton v) {
        IntentUtil.startActivity(getActivity(), ForumPlateActivity_.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
