/*
 * Looks up the required brand_list view under the given root, which is the window's decor view by
 * default, and assigns it to BrandListActivity's list field. unbind clears that field and the
 * stored target, and it throws if it is called a second time.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;

public class BrandListActivity_ViewBinding implements Unbinder {
  private BrandListActivity target;

  public BrandListActivity_ViewBinding(BrandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandListActivity_ViewBinding(BrandListActivity target, View source) {
    this.target = target;

    target.indexableStickyHeaderListView = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'indexableStickyHeaderListView'", IndexableStickyHeaderListView.class);
  }

  @Override
  public void unbind() {
    BrandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableStickyHeaderListView = null;
  }
}
