/*
 * Feeds a ViewPager a fixed list of fragments with optional labels, both kept as passed and never
 * replaced. It takes the pages before the titles in its constructor.
 */
package com.zalbera.cycling.module.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定一组 Fragment 的分页适配器，参数顺序为先页面后标题，标题可选
 */
public class FragmentAdapter2 extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter2(FragmentManager fm, List<? extends Fragment> fragments) {
        // Without titles every page title is null.
        this(fm, fragments, null);
    }

    public FragmentAdapter2(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the page list leaves the later pages unlabeled instead of
        // failing.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
