/*
 * Binds ProductPhotoDetailActivity's main LinearLayout to its field. When no root view is given,
 * it looks under the window's decor view. unbind clears the field and may be called only once.
 */
package com.zalbera.cycling.module.product.controller;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class ProductPhotoDetailActivity_ViewBinding implements Unbinder {
  private ProductPhotoDetailActivity target;

  public ProductPhotoDetailActivity_ViewBinding(ProductPhotoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductPhotoDetailActivity_ViewBinding(ProductPhotoDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks ll_main or if that view is not a LinearLayout.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductPhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
  }
}
