/*
 * FragmentStatePagerAdapter over its own copy of a list: the page count and each page fragment
 * come from that copy. setItems replaces the copy and notifies the pager, and returning
 * POSITION_NONE makes the pager drop and rebuild its pages on every change. Only the current
 * fragment is resumed.
 */
package com.zalbera.libwidget.cycleview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items, one fragment per item. Subclasses build the page fragment.
 */
public abstract class BaseCycleFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    private final List<T> items = new ArrayList<>();

    public BaseCycleFragmentStatePagerAdapter(FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED and resumes only
        // the one shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public BaseCycleFragmentStatePagerAdapter(FragmentManager fm, List<T> list) {
        this(fm);
        // The elements are copied in, so later changes to the caller's list do not reach the
        // adapter until setItems is called.
        if (list != null) items.addAll(list);
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public T getItemObject(int position) {
        // An out-of-range position gives null here, while getItem on the same position throws from
        // List.get.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(items.get(position), position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt when the items change.
        return POSITION_NONE;
    }

    protected abstract Fragment getItemFragment(T item, int position);
}
