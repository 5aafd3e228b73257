/*
 * Connects the fragment's annotated view fields to the inflated layout and later clears them. The
 * constructor fills each field from the view tree by id. unbind nulls them again so the fragment
 * stops holding views from a destroyed layout.
 */
package com.zalbera.cycling.module.route.contorller;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class RouteOverviewFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, so it also marks whether the
     * bindings have been cleared.
     */
    private RouteOverviewFragment target;

    public RouteOverviewFragment_ViewBinding(RouteOverviewFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the
        // requested class, and names the field in the message.
        target.svOverview = Utils.findRequiredViewAsType(source, R.id.sv_route_overview, "field 'svOverview'", ScrollView.class);
        target.ivOverview = Utils.findRequiredViewAsType(source, R.id.iv_route_overview, "field 'ivOverview'", ImageView.class);
        target.tvMiles = Utils.findRequiredViewAsType(source, R.id.tv_route_miles, "field 'tvMiles'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_route_name, "field 'tvName'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_route_intro, "field 'tvIntro'", TextView.class);
        target.tvSuggestDays = Utils.findRequiredViewAsType(source, R.id.tv_route_suggest_days, "field 'tvSuggestDays'", TextView.class);
        target.tvBestTime = Utils.findRequiredViewAsType(source, R.id.tv_route_best_time, "field 'tvBestTime'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_route_cost, "field 'tvCost'", TextView.class);
    }

    @Override
    public void unbind() {
        RouteOverviewFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svOverview = null;
        target.ivOverview = null;
        target.tvMiles = null;
        target.tvName = null;
        target.tvIntro = null;
        target.tvSuggestDays = null;
        target.tvBestTime = null;
        target.tvCost = null;
    }
}
