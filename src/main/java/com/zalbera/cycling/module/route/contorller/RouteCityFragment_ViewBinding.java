/*
 * Binds and clears RouteCityFragment's single view field: the constructor finds brand_list in the
 * given root and assigns it, failing if it is missing or of the wrong type, and unbind sets the
 * field back to null.
 */
package com.zalbera.cycling.module.route.contorller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;

public class RouteCityFragment_ViewBinding implements Unbinder {
  private RouteCityFragment target;

  public RouteCityFragment_ViewBinding(RouteCityFragment target, View source) {
    this.target = target;

    target.indexableStickyHeaderListView = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'indexableStickyHeaderListView'", IndexableStickyHeaderListView.class);
  }

  @Override
  public void unbind() {
    RouteCityFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableStickyHeaderListView = null;
  }
}
