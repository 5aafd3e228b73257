/*
 * Binds RouteMainActivity's tab strip and pager by id into its fields, failing at bind time if
 * either is missing or has the wrong type; unbind clears both and throws if called twice.
 */
package com.zalbera.cycling.module.route.contorller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.widgets.IndexViewPager;

public class RouteMainActivity_ViewBinding implements Unbinder {
  private RouteMainActivity target;

  public RouteMainActivity_ViewBinding(RouteMainActivity target) {
    // Searches from the window's decor view, so both ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public RouteMainActivity_ViewBinding(RouteMainActivity target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.viewpager_title, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", IndexViewPager.class);
  }

  @Override
  public void unbind() {
    RouteMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
  }
}
