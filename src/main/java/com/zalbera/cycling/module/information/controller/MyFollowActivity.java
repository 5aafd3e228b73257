/*
 * Shows the user's follows split across two tabs, one fragment each, in a ViewPager with a sliding
 * tab strip. onCreate sets the status bar, layout, toolbar and title before initViews binds views
 * and builds the pager adapter from the fragment list and titles.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.utils.SystemBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFollowActivity extends ToolbarActivity {

    @BindView(R.id.vpMyFollow)
    ViewPager vpMyFollow;
    @BindView(R.id.pstsMyFollow)
    PagerSlidingTabStrip mTitleStrip;

    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Order must match fragmentList: the first title labels the first fragment.
     */
    String[] titles = new String[]{"作者", "栏目"};

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.whiteStatusBar(this);
        setContentView(R.layout.activity_my_follow);
        initToolbar();
        setTitle(R.string.qike_my_follow);
        initViews();
    }

    private void initViews() {
        // Binding happens here, after setContentView in onCreate, so the pager and strip exist to
        // be found.
        ButterKnife.bind(this);
        fragmentList.add(MyFollowQikeFragment.newInstance());
        fragmentList.add(new ColumnMyFollowFragment());
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles));
        vpMyFollow.setAdapter(tabPagerAdapter);
        mTitleStrip.setViewPager(vpMyFollow);
        // Colours the selected tab's text with the first-level black text colour.
        mTitleStrip.setTextSelectedColorResource(R.color.text_first_black_color);
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
