/*
 * Connects views in a ForumPlateActivity layout to the activity's fields and attaches click
 * handlers, then undoes all of it on unbind. The constructor finds each required view by id,
 * stores it on the target, and registers debounced listeners on the "all topical" text and the
 * forum button. Those two views are also kept here so that unbind can detach their listeners.
 * unbind works only once and clears both the target's fields and its own references.
 */
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kennyc.view.MultiStateView;

import me.gujun.android.taggroup.TagGroup;

public class ForumPlateActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private ForumPlateActivity target;

    /**
     * Kept only so that unbind can remove the click listener from this view.
     */
    private View viewTopical;
    private View viewFab;

    /**
     * Searches the window's decor view, so the activity's content view must already be set when
     * this constructor runs.
     */
    public ForumPlateActivity_ViewBinding(ForumPlateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with the quoted field description if the id is missing or the
     * view has the wrong type, so the layout must contain every id used here.
     */
    public ForumPlateActivity_ViewBinding(final ForumPlateActivity target, View source) {
        this.target = target;

        target.ivTopicImage = Utils.findRequiredViewAsType(source, R.id.iv_topic_image, "field 'ivTopicImage'", ImageView.class);
        target.layoutTopical = Utils.findRequiredView(source, R.id.layout_forum_topical, "field 'layoutTopical'");
        // This one view serves as both a field and a click source, so it is looked up once and
        // then cast to TextView.
        View view = Utils.findRequiredView(source, R.id.tv_all_topical, "field 'tvTopical' and method 'onClick'");
        target.tvTopical = Utils.castView(view, R.id.tv_all_topical, "field 'tvTopical'", TextView.class);
        viewTopical = view;
        // The debouncing listener drops clicks that arrive in quick succession, then forwards the
        // surviving click to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_forum_group, "field 'tagGroup'", TagGroup.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // The button gets a click handler but no field, so its only reference is held in viewFab.
        view = Utils.findRequiredView(source, R.id.fab_forum, "method 'click'");
        viewFab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and then nulled before any cleanup, so a second call to unbind throws
        // instead of running twice.
        ForumPlateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopicImage = null;
        target.layoutTopical = null;
        target.tvTopical = null;
        target.tagGroup = null;
        target.collapsingToolbarLayout = null;
        target.tvTitle = null;
        target.multiStateView = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        // Detaching the listeners means the views no longer hold anonymous handlers that refer
        // back to the activity.
        viewTopical.setOnClickListener(null);
        viewTopical = null;
        viewFab.setOnClickListener(null);
        viewFab = null;
    }
}
