/*
 * Hosts two tabbed lists of one user's published content, posts and comments, for the uid passed
 * through newInstance. init reads the uid and the starting tab from the intent bundle and picks a
 * first-person or third-person title. It then builds both fragments with that uid and wires the
 * pager to the tab strip.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页-发布列表
 */
public class PersonIssueActivity extends ToolbarActivity {

    @BindView(R.id.viewpager_title)
    PagerSlidingTabStrip titleTabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    /**
     * Starts the activity rather than returning an instance; init reads these values back from the
     * intent's "bundle" extra.
     */
    public static void newInstance(Context context, String uid, int mPosition) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("position", mPosition);
        IntentUtil.startActivity(context, PersonIssueActivity.class, args);
    }

    @Override
    public boolean canBack() {
        return true;
    }

    /**
     * Slide-to-finish is allowed only while the first tab is showing.
     */
    @Override
    public boolean canSlideFinish() {
        return viewPager.getCurrentItem() == 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, init returns before any adapter is set, so the pager stays empty and
        // the title is not set.
        if (null == bundle) {
            return;
        }
        String uid = bundle.getString("uid");
        int mPosition = bundle.getInt("position", 0);
        String title = "我的发布";
        // An empty uid or the user's own uid keeps the first-person title. Only another user's uid
        // switches it.
        if (!TextUtils.isEmpty(uid) && !UserUtils.isSelf(uid)) {
            title = "TA的发布";
        }
        setTitle(title);
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("帖子");
        mTitleList.add("评论");
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(PublishForumListFragment.newInstance(uid));
        mFragmentList.add(PublishCommentListFragment.newInstance(uid));
        TabPagerAdapter mTabAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mTabAdapter);
        // A limit equal to the tab count (2) keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(mTitleList.size());
        // Defaults to 0 when absent; it indexes the two tabs, posts first.
        viewPager.setCurrentItem(mPosition);
        titleTabStrip.setTextSize(DisplayUtils.dip2px(this, 16));
        titleTabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        titleTabStrip.setTextColorResource(R.color.text_third_gray_color);
        titleTabStrip.setTextSelectedColorResource(R.color.colorPrimary);
        // Attached last, after the adapter and the styling are in place.
        titleTabStrip.setViewPager(viewPager);
    }
}
