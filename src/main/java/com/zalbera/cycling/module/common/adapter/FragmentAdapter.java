/*
 * Supplies a ViewPager with a fixed list of fragments and optional tab titles. The pager asks
 * getCount for the number of pages, getItem for each page and getPageTitle for each label. Titles
 * can be swapped later through updateTitle, while the fragment list stays the one passed in.
 */
package com.zalbera.cycling.module.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定一组 Fragment 的分页适配器，标题可选，updateTitle 换标题后刷新
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept as passed, not copied, so getCount and getItem read the caller's list.
     */
    private final List<? extends Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, null, fragments);
    }

    public FragmentAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * 更新标题，关联的标签栏随之刷新
     */
    public void updateTitle(List<String> titles) {
        this.titles = titles;
        // Titles are read only in getPageTitle, so the pager must be told to refresh before a tab
        // strip shows the new ones.
        notifyDataSetChanged();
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
        // Missing titles give null rather than an exception. With no list, or with 2 titles and
        // position 2, the page has no label.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
