/*
 * Binds the RecyclerView and SwipeRefreshLayout fields of a ColumnMyFollowFragment from a root
 * view, and clears them again on unbind.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public final class ColumnMyFollowFragment_ViewBinding implements Unbinder {
    private ColumnMyFollowFragment target;

    /**
     * Lookups fail with an error naming the field if either id is absent from source or has the
     * wrong type.
     */
    public ColumnMyFollowFragment_ViewBinding(ColumnMyFollowFragment target, View source) {
        this.target = target;

        target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'rvArticles'", RecyclerView.class);
        target.swipe_refresh_widget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipe_refresh_widget'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ColumnMyFollowFragment target = this.target;
        // A second unbind throws, because target is set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvArticles = null;
        target.swipe_refresh_widget = null;
    }
}
