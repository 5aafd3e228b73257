/*
 * Base adapter for the indexed sticky list. Subclasses supply the sorting, each item's header
 * letter and the views. The constructor builds a map from each upper-cased letter to the first row
 * carrying it, which getPositionForSection reads for the side strip.
 */
package com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class IndexableStickyHeaderListViewAdapter<T> extends BaseAdapter implements StickyListHeadersAdapter {

    private List<T> data;
    private Map<String, Integer> sectionIndexMap = new HashMap<String, Integer>();

    /**
     * sortData must reorder the list in place before indexing. Only the first row per letter is
     * stored, so with sorted data the map points at section starts. The map is built once here, so
     * later list changes are not indexed.
     */
    public IndexableStickyHeaderListViewAdapter(List<T> data) {

        this.data = data;
        sortData(data);
        for (int i = 0; i < this.getCount(); i++) {
            String letter = getHeaderFromDataTtem(this.data.get(i)).toUpperCase();
            if (sectionIndexMap.get(letter) == null) {
                sectionIndexMap.put(letter, i);
            }
        }

    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public T getItem(int position) {

        return data.get(position);
    }

    /**
     * Unknown keys give -1 so callers can skip scrolling, except '#', which falls back to row 0.
     * Lookups are case-sensitive against the upper-cased headers.
     */
    public int getPositionForSection(String key) {
        Integer groupPosition = sectionIndexMap.get(key);
        if (groupPosition == null && key.equals("#")) {
            groupPosition = 0;
        }
        if (groupPosition == null) {
            //无匹配,返回负数。防止误差
            groupPosition = -1;
        }
        return groupPosition;
    }

    protected abstract void sortData(List<T> data);

    protected abstract String getHeaderFromDataTtem(T item);


    @Override
    public abstract long getHeaderId(int position);


    @Override
    public abstract View getHeaderView(int position, View convertView,
                                       ViewGroup parent);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

}
