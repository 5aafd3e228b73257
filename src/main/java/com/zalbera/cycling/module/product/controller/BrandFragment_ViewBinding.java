/*
 * Binds and clears the brand fragment's single list field, looking it up by id when constructed
 * and setting it to null on unbind.
 */
package com.zalbera.cycling.module.product.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;

public class BrandFragment_ViewBinding implements Unbinder {
  private BrandFragment target;

  public BrandFragment_ViewBinding(BrandFragment target, View source) {
    this.target = target;

    target.headerListView = Utils.findRequiredViewAsType(source, R.id.ishlv_brand, "field 'headerListView'", IndexableStickyHeaderListView.class);
  }

  @Override
  public void unbind() {
    BrandFragment target = this.target;
    // A second unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerListView = null;
  }
}
