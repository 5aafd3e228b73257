/*
 * Backs a ListView or GridView with its own copy of an item list. It inflates or reuses each row
 * through BaseAdapterHelper and leaves the binding to the subclass's convert. Row layouts come
 * either from a single layoutResId or, per row, from a MultiItemTypeSupport. An optional progress
 * row sits one past the last item: it adds one to getCount, takes its own view type, cannot be
 * clicked and is built here rather than through convert. Every mutator changes the list and then
 * calls notifyDataSetChanged.
 */
package com.zalbera.cycling.module.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list of items, each bound by {@link #convert} through a
 * {@link BaseAdapterHelper}. One layout for all rows, or one per row through a
 * {@link MultiItemTypeSupport}. {@link #showIndeterminateProgress} adds a progress row at the end.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final String TAG = getClass().getSimpleName();
    protected final Context context;
    /**
     * Used only when mMultiItemSupport is null; the multi-type constructor passes 0.
     */
    protected int layoutResId;
    protected final List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemSupport;
    private boolean displayIndeterminateProgress = false;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The list is copied, so later changes to the caller's list do not reach the adapter and
        // the adapter's mutators leave it alone. Null starts with an empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public QuickAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemSupport) {
        this(context, 0, data);
        this.mMultiItemSupport = multiItemSupport;
    }

    /**
     * Called for item rows only, never for the progress row, with the helper for the row's view
     * and the item at that position.
     */
    protected abstract void convert(BaseAdapterHelper helper, T item, ViewGroup parent);

    @Override
    public int getCount() {
        // With 3 items and the progress row shown this returns 4, and position 3 is the progress
        // row.
        return data.size() + (displayIndeterminateProgress ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        // Positions past the data, that is the progress row, give null.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One extra type is always reserved for the progress row, even while it is hidden. With a
        // single layout this gives 2 types: 0 for items and 1 for progress.
        return (mMultiItemSupport != null ? mMultiItemSupport.getViewTypeCount() : 1) + 1;
    }

    /**
     * The progress row takes the last view type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= data.size()) {
            // With a MultiItemTypeSupport reporting 3 types this returns 3.
            return getViewTypeCount() - 1;
        }
        return mMultiItemSupport != null ? mMultiItemSupport.getItemViewType(position, data.get(position)) : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only real items respond to clicks; the progress row is disabled.
        return position < data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= data.size()) {
            return createIndeterminateProgressView(convertView, parent);
        }
        // With multiple types the layout comes from the row's own item, otherwise from
        // layoutResId.
        int layoutId = mMultiItemSupport != null
                ? mMultiItemSupport.getLayoutId(position, data.get(position)) : layoutResId;
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutId, position);
        convert(helper, getItem(position), parent);
        return helper.getView();
    }

    private View createIndeterminateProgressView(View convertView, ViewGroup parent) {
        // A convertView carrying a tag is not reused. Only an untagged view, such as the container
        // built here, is handed back as it is.
        if (convertView == null || convertView.getTag() != null) {
            FrameLayout container = new FrameLayout(context);
            container.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progress = new ProgressBar(context);
            container.addView(progress, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return container;
        }
        return convertView;
    }

    public void showIndeterminateProgress(boolean display) {
        // Calling with the current state does nothing and skips a needless refresh.
        if (display == displayIndeterminateProgress) return;
        displayIndeterminateProgress = display;
        notifyDataSetChanged();
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        // elem must not be null, or addAll throws before any refresh.
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        // The list is emptied first, so elem fully replaces the old items and must not be null.
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // position must be a real item index; the progress row cannot be removed this way.
        data.remove(position);
        notifyDataSetChanged();
    }

    /** Number of items, without the progress row. */
    public int getRealCount() {
        return data.size();
    }
}
