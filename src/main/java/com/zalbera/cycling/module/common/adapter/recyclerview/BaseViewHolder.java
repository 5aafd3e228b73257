/*
 * Wraps one RecyclerView row and finds its child views by id. It keeps each found view in a
 * SparseArray, so repeated binds of the same row skip findViewById.
 */
package com.zalbera.cycling.module.common.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of the older BaseQuickAdapter: caches child views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * The item view itself.
     */
    public View getView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Ids that are not found are not cached, so each call searches again and returns null.
            if (view != null) views.put(viewId, view);
        }
        // The cast is unchecked: the caller's expected type is assumed, and a wrong type fails
        // where the caller assigns it.
        return (T) view;
    }
}
